/*
 * Immutable settings: an fd count threshold, a collection interval in milliseconds and a sampled
 * flag, set once and read through getters.
 */
package unnamed;

public class FdConfig {
    private long collectIntervalMs;
    private long fdCountThreshold;
    private boolean sampled;

    /**
     * Arguments run threshold, interval, sampled, which is not the field declaration order, so
     * positional callers must follow this signature.
     */
    public FdConfig(long fdCountThreshold, long collectIntervalMs, boolean sampled) {
        this.fdCountThreshold = fdCountThreshold;
        this.collectIntervalMs = collectIntervalMs;
        this.sampled = sampled;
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
