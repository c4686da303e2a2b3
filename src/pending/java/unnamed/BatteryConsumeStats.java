/*
 * Monitor named "battery_consume" that reads the battery charge counter on each collection and
 * reports the absolute change since the previous reading.
 */
package unnamed;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class BatteryConsumeStats extends BaseMonitor2 {

    /**
     * Stays -1 until the first reading. initialized keeps a delta from being reported against that
     * value.
     */
    private int lastLevel = -1;
    private boolean initialized = false;
    private final BatteryManager batteryManager;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BatteryConsumeStats() {
        super("battery_consume");
        batteryManager = (BatteryManager) AppRuntime.getContext().getSystemService(Context.BATTERY_SERVICE);
    }

    private void sampleBattery(boolean charged, boolean skipData) {
        int lvl = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        // A delta is reported only when charged is true, data is not skipped and an earlier
        // reading exists. The baseline updates on every call, so readings of 3000000 then 2950000
        // report 50000.
        if (!skipData && charged && initialized) {
            report(true, Math.abs(lvl - lastLevel), AppState.getInstance().getTimeStamp());
        }
        lastLevel = lvl;
        initialized = true;
    }

    @Override
    public void writeStats(AlarmEventListener listener, AlarmEvent event) {
        // Converts milliseconds to whole seconds by truncating, so 2500 ms gives 2.
        listener.setDurationSeconds(event.getDurationMillis() / 1000L);
    }

    @Override
    protected void onCollect(boolean z, boolean z2) {
        if (!isEnabled()) {
            return;
        }

        try {
            // Data is skipped when z is false or firstRun is set, but the reading still becomes
            // the new baseline.
            boolean skipData = !z || firstRun;
            sampleBattery(z2, skipData);
        } catch (Throwable e) {
            if (AppRuntime.isDebugEnabled()) {
                MonitorLogHelper.logInfo(MonitorTags.BATTERY_TAG, "BatteryConsumeStatsImpl error: " + e.getCause());
            }
            Ensure.ensureNotReachHere("BatteryConsumeStatsImpl");
        }
    }
}
