/*
 * Mutable holder of collection settings: an upload switch, an all-process switch and five interval
 * values with defaults. Setters store values as given, while every interval getter returns the
 * stored value multiplied by 1000, so callers of the two sides work on different scales.
 */
package unnamed;

public class CpuConfig {
    /**
     * Both switches start false and stay off until their setters are called.
     */
    private boolean enableUpload = false;
    private boolean collectAllProcess = false;
    /**
     * The defaults 120, 600 and 1200 come back from the getters as 120000, 600000 and 1200000.
     */
    private long frontCollectInterval = 120;
    private long backCollectInterval = 600;
    private long monitorInterval = 1200;
    private long frontThreadCollectInterval = 120;
    private long backThreadCollectInterval = 600;

    /**
     * Takes the unscaled value, so passing 300 makes getBackThreadCollectInterval return 300000.
     */
    public void setBackThreadCollectInterval(long backThreadCollectInterval) {
        this.backThreadCollectInterval = backThreadCollectInterval;
    }

    public long getBackCollectInterval() {
        // The multiplication is done in long arithmetic and wraps for stored values above about
        // 9.22e15.
        return backCollectInterval*1000L;
    }

    public long getBackThreadCollectInterval() {
        return backThreadCollectInterval*1000L;
    }

    public long getFrontCollectInterval() {
        return frontCollectInterval*1000L;
    }

    public long getFrontThreadCollectInterval() {
        return frontThreadCollectInterval*1000L;
    }

    public boolean isCollectAllProcess() {
        return collectAllProcess;
    }

    public long getMonitorInterval() {
        return monitorInterval*1000L;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public void setBackCollectInterval(long backCollectInterval) {
        this.backCollectInterval = backCollectInterval;
    }

    public void setCollectAllProcess(boolean collectAllProcess) {
        this.collectAllProcess = collectAllProcess;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    public void setFrontCollectInterval(long frontCollectInterval) {
        this.frontCollectInterval = frontCollectInterval;
    }

    public void setMonitorInterval(long monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public void setFrontThreadCollectInterval(long frontThreadCollectInterval) {
        this.frontThreadCollectInterval = frontThreadCollectInterval;
    }

    @Override
    public String toString() {
        // Prints the raw stored intervals, not the scaled values that the getters return.
        return "CpuConfig{"
                + "mEnableUpload=" + enableUpload
                + ", mCollectAllProcess=" + collectAllProcess
                + ", mFrontCollectInterval=" + frontCollectInterval
                + ", mBackCollectInterval=" + backCollectInterval
                + ", mMonitorInterval=" + monitorInterval
                + ", mFrontThreadCollectInterval=" + frontThreadCollectInterval
                + ", mBackThreadCollectInterval=" + backThreadCollectInterval
                + '}';
    }
}
