/*
 * Lazily created singleton that forwards each stats query to one delegate source. The source is
 * chosen by SDK level and initialized once in the constructor. Getter names differ from the
 * delegate methods they call; for example, getTotalMemory returns the delegate's getStartTime
 * value.
 */
package unnamed;

import android.os.Build;

public class DeviceStatsManager {

    private DeviceStatsSource delegate;

    public static DeviceStatsManager getInstance() {
        return InstanceHolder.instance;
    }


    private DeviceStatsManager() {
        // API 28 and above use TrafficStatsTracker, and older levels use QtaguidTrafficStats.
        if (Build.VERSION.SDK_INT >= 28) {
            delegate = new TrafficStatsTracker();
        } else {
            delegate = new QtaguidTrafficStats();
        }
        delegate.init();
    }

    public long getTotalMemory() {
        return delegate.getStartTime();
    }

    public long getUsedMemory() {
        return delegate.getFreeMemoryInternal();
    }

    public long getFreeMemory() {
        return delegate.getTotalMemoryInternal();
    }

    public long getRxBytes() {
        return delegate.getRxBytesInternal();
    }

    public long getTxBytes() {
        return delegate.getTxBytesInternal();
    }

    public long getCachedCount() {
        return delegate.getUsedMemoryInternal();
    }

    public long getThreadCount() {
        return delegate.getThreadCountInternal();
    }

    public long getUptime() {
        return delegate.getCachedCountInternal();
    }

    public long getStartTime() {
        return delegate.getUptimeInternal();
    }

    /**
     * Package-private, so only code in this package can toggle monitoring.
     */
    void setMonitoring(boolean monitoring) {
        delegate.setMonitoringInternal(monitoring);
    }

    private static class InstanceHolder {
        /**
         * The holder class initializes on the first getInstance call, and class initialization
         * runs once, so the constructor and init happen a single time.
         */
        private static DeviceStatsManager instance = new DeviceStatsManager();
    }
}
