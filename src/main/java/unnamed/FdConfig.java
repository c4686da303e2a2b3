package unnamed;

public class FdConfig {
    private long collectIntervalMs;
    private long fdCountThreshold;
    private boolean sampled;

    /**
     * The threshold comes first and the interval second, the reverse of the field order. Callers
     * must match this order.
     */
    public FdConfig(long j, long j2, boolean z) {
        this.fdCountThreshold = j;
        this.collectIntervalMs = j2;
        this.sampled = z;
    }

    public long getCollectIntervalMs() {
        return this.collectIntervalMs;
    }

    public long getFdCountThreshold() {
        return this.fdCountThreshold;
    }

    public boolean isSampled() {
        return this.sampled;
    }

    @Override // java.lang.Object
    public String toString() {
        return "FdConfig{fdCountThreshold=" + this.fdCountThreshold + ", collectIntervalMs=" + this.collectIntervalMs + ", isSampled=" + this.sampled + '}';
    }
}
