/*
 * Holds memory-monitoring settings that are fixed at construction, except the real-time and
 * stop-in-background flags, which have setters. Two values are normalized: the collection interval
 * when the object is built and the heap-usage threshold when it is read.
 */
package unnamed;

public final class MemoryConfig {
    private long memoryCollectionInterval;
    private double memoryTopCheckThreshold;
    private boolean stopWhenBackground;
    private boolean realTimeMemEnable;
    private boolean uploadEnable;
    private boolean apm6SampleEnable;

    /**
     * @param memoryCollectionInterval   内存监听时间间隔，负数则为默认，默认是120，小于1的设置成默认
     * @param memoryTopCheckThreshold    检查实时堆内存使用比例是否超过此阈值
     * @param isStopWhenBackground       是否在切后台时停止内存监控
     * @param isRealTimeMemEnable        是否开启实时内存监听
     * @param isUploadEnable             是否开启内存打点
     * @param apm6SampleEnable 是否打开sample
     */
    public MemoryConfig(long memoryCollectionInterval, double memoryTopCheckThreshold,
                        boolean isStopWhenBackground,
                        boolean isRealTimeMemEnable, boolean isUploadEnable, boolean apm6SampleEnable) {
        // Zero counts as unset too, not only negatives: 0 or -5 both become 120, while 30 stays
        // 30.
        if(memoryCollectionInterval <= 0) {
            this.memoryCollectionInterval = 120L;
        } else {
            this.memoryCollectionInterval = memoryCollectionInterval;
        }
        // Stored raw, because the range check happens in getMemoryTopCheckThreshold, so toString
        // can show a value that the getter replaces.
        this.memoryTopCheckThreshold = memoryTopCheckThreshold;
        this.apm6SampleEnable = apm6SampleEnable;
        this.stopWhenBackground = isStopWhenBackground;
        this.realTimeMemEnable = isRealTimeMemEnable;
        this.uploadEnable = isUploadEnable;
    }

    public boolean isApm6SampleEnable() {
        return apm6SampleEnable;
    }

    public boolean isRealTimeMemEnable() {
        return realTimeMemEnable;
    }

    public boolean isStopWhenBackground() {
        return stopWhenBackground;
    }

    public boolean isUploadEnable() {
        return uploadEnable;
    }

    public double getMemoryTopCheckThreshold() {
        // Only values strictly above 0.5 are honored: 0.9 returns 0.9, but 0.5, 0.3, 0 or a
        // negative value all return 0.8.
        if(memoryTopCheckThreshold > 0.5) {
            return memoryTopCheckThreshold;
        } else {
            return 0.8;
        }
    }

    /**
     * Never zero or negative, because the constructor replaces such values with 120.
     */
    public long getMemoryCollectionInterval() {
        return memoryCollectionInterval;
    }

    /**
     * Unlike the upload and sample flags, this can change after construction, and callers see the
     * new value on their next read.
     */
    public void setRealTimeMemEnable(boolean realTimeMemEnable) {
        this.realTimeMemEnable = realTimeMemEnable;
    }

    public void setStopWhenBackground(boolean stopWhenBackground) {
        this.stopWhenBackground = stopWhenBackground;
    }

    @Override
    public String toString() {
        return "MemoryConfig{" +
                "memoryCollectionInterval=" + memoryCollectionInterval +
                ", memoryTopCheckThreshold=" + memoryTopCheckThreshold +
                ", isStopWhenBackground=" + stopWhenBackground +
                ", isRealTimeMemEnable=" + realTimeMemEnable +
                ", isUploadEnable=" + uploadEnable +
                ", isApm6SampleEnable=" + apm6SampleEnable +
                '}';
    }
}
