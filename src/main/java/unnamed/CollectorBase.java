package unnamed;

/**
 * A CPU collector: each collect() reads the system once and keeps the reading as lastSample;
 * null means nothing could be read.
 */
public abstract class CollectorBase {
    protected final String name;
    protected CpuSample lastSample;
    protected CpuSample lastResult;

    protected CollectorBase(String name) {
        this.name = name;
    }

    public abstract CpuSample collect();
}
