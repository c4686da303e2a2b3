package unnamed;

import android.content.Context;

/**
 * Memory side of the CPU monitor: each sample reads the heap in use; getCollectCount tells how
 * many samples were taken.
 */
public class MemorySampler extends BaseInfoProvider {
    private int collectCount;
    private long usedHeapBytes;

    public MemorySampler(Context context, CpuUsageSampler manager) {
        super(context, manager);
    }

    @Override
    public synchronized void start() {
        Runtime runtime = Runtime.getRuntime();
        usedHeapBytes = runtime.totalMemory() - runtime.freeMemory();
        collectCount++;
        WatsonLog.debug("memory sample " + collectCount + ": " + usedHeapBytes + " bytes in use");
    }

    public synchronized int getCollectCount() {
        return collectCount;
    }
}
