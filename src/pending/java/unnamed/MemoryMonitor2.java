/*
 * Takes process memory snapshots for APM sampling through one shared instance. sample reads
 * Debug.MemoryInfo from ActivityManager for this pid, scales its KB figures to bytes, and adds JVM
 * heap usage, its ratio to maxMemory and the foreground state. It also adds four GC figures, each
 * the change since the last read. Those figures rely on baseline fields that every read
 * overwrites, so refreshCounters and sample share that state. Before API 23 the GC and graphics
 * values are -1.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import java.math.BigDecimal;

class MemoryMonitor2 {
    /**
     * Cumulative baselines starting at 0, so the first delta equals the whole count since the
     * runtime started.
     */
    private long lastGcCount = 0;
    private long lastGcTime = 0;
    private long lastBlockingGcCount = 0;
    private long lastBlockingGcTime = 0;

    /**
     * The holder class is initialised, and the instance created, only on the first getInstance
     * call; the JVM runs that initialisation once.
     */
    private static class InstanceHolder {
        private static final MemoryMonitor2 INSTANCE = new MemoryMonitor2();
    }

    public static MemoryMonitor2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Debug.MemoryInfo getMemoryInfo() {
        if (ApmApplicationHolder.getApplication() == null) {
            return null;
        }
        try {
            // A missing application, a null ActivityManager or any exception during the query
            // yields null.
            ActivityManager am = (ActivityManager) ApmApplicationHolder.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            android.os.Debug.MemoryInfo[] memInfoArray = am.getProcessMemoryInfo(new int[]{Process.myPid()});
            // One pid is requested, so the array holds exactly its entry.
            return memInfoArray[0];
        } catch (Exception ex) {
            return null;
        }
    }


    // Reading from ProcMemoryReader scaled by 1024; -1 when it is not positive.
    private long getMaxHeapBytes() {
        long vmBytes = ProcMemoryReader.readVmSize() * 1024;
        if (vmBytes > 0) {
            return vmBytes;
        }

        return -1;
    }

    MemorySample sample(MemoryConfig configApm) {
        final Debug.MemoryInfo memoryInfo = getMemoryInfo();
        if (memoryInfo == null) {
            return null;
        }
        // A negative Dalvik PSS abandons the whole sample.
        long jvmHeapPssBytes = dalvikPssBytes(memoryInfo);
        if (jvmHeapPssBytes < 0) {
            return null;
        }
        ForegroundController foregroundController = LazyServiceRegistry
                .getInstance(ForegroundController.class);
        // The KB values are int, so multiplying by 1024L keeps the byte counts in long range.
        long nativeHeapPssBytes = memoryInfo.nativePss * 1024L;
        long totalPssBytes = 1024L * memoryInfo.getTotalPss();
        // Heap in use is allocated minus free: 64 MB total with 24 MB free gives 40 MB.
        long jvmHeapUsedBytes = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        // Each call moves its baseline forward, so each sample reports only the GC activity since
        // the previous sample or refreshCounters.
        long gcCountDiff = gcCountDelta();
        long gcTimeDiff = gcTimeDelta();
        long blockingGcCountDiff = blockingGcCountDelta();
        long blockingGcTimeDiff = blockingGcTimeDelta();


        // Carries the GC time delta unchanged.
        long javaHeapGcPercent = gcTimeDiff;
        long inBackground = !foregroundController.isForeground() ? 1 : 0;
        long nativeHeapBytes = nativeHeapPssBytes;
        long totalPss = totalPssBytes;
        long jvmHeapUsed = jvmHeapUsedBytes;
        long jvmHeapBytes = jvmHeapPssBytes;
        long graphicsMemory = graphicsMemory(memoryInfo);


        long maxHeapBytes = getMaxHeapBytes();

        double useMemRatio = usageRatio(jvmHeapUsedBytes);
        // A ratio of 0.85 against a threshold of 0.8 sets the flag; a ratio of -1 exceeds only a
        // threshold below -1.
        boolean ifMemUsedTop = useMemRatio > configApm.getMemoryTopCheckThreshold();

        boolean ifMemCheckUsage = configApm.isRealTimeMemEnable();
        final MemorySample sample = new MemorySample(
                gcCountDiff,
                javaHeapGcPercent,
                blockingGcCountDiff,
                blockingGcTimeDiff,
                inBackground != 0,
                nativeHeapBytes,
                totalPss,
                jvmHeapUsed,
                jvmHeapBytes,
                graphicsMemory,
                maxHeapBytes,
                useMemRatio,
                ifMemUsedTop,
                ifMemCheckUsage
        );
        return sample;
    }

    private long dalvikPssBytes(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.dalvikPss * 1024L;
    }

    private long graphicsMemory(Debug.MemoryInfo memoryInfo) {
        // getMemoryStat exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        String graphics = memoryInfo.getMemoryStat("summary.graphics");
        if (TextUtils.isEmpty(graphics)) {
            return -1;
        }
        try {
            // The stat is in KB, so "2048" becomes 2097152 bytes; text that is not a number is
            // logged and gives -1.
            return Integer.parseInt(graphics) * 1024L;
        } catch (Exception ex) {
            LogFacade.errorWithThrowable("APM-Memory", "getGraphics", ex);
            ex.printStackTrace();
            return -1;
        }
    }

    private long gcCountDelta() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        // Long.parseLong throws on a null or non-numeric stat, and nothing here catches it, so it
        // propagates out of sample.
        long gcCount = Long.parseLong(Debug.getRuntimeStat("art.gc.gc-count"));
        // Counters of 120 last time and 125 now give 5, and 125 becomes the new baseline.
        long diff = gcCount - lastGcCount;
        lastGcCount = gcCount;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-Memory", "gcCount:" + gcCount);
        }
        return diff;
    }

    private long gcTimeDelta() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        long gcTime = Long.parseLong(Debug.getRuntimeStat("art.gc.gc-time"));
        long diff = gcTime - lastGcTime;
        lastGcTime = gcTime;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-Memory", "gcTime:" + lastGcTime);
        }
        return diff;
    }

    private long blockingGcCountDelta() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        long count = Long.parseLong(Debug.getRuntimeStat("art.gc.blocking-gc-count"));
        long diff = count - lastBlockingGcCount;
        lastBlockingGcCount = count;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-Memory", "blockingGcCount:" + lastBlockingGcCount);
        }
        return diff;
    }

    private long blockingGcTimeDelta() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        long time = Long.parseLong(Debug.getRuntimeStat("art.gc.blocking-gc-time"));
        long diff = time - lastBlockingGcTime;
        lastBlockingGcTime = time;
        if (ApmApplicationHolder.isActive()) {
            LogFacade.debug("APM-Memory", "blockingGcTime:" + lastBlockingGcTime);
        }
        return diff;
    }

    /**
     * Moves all four baselines to the current counters and discards the deltas, so the next sample
     * covers only activity after this call.
     */
    void refreshCounters() {
        gcCountDelta();
        gcTimeDelta();
        blockingGcCountDelta();
        blockingGcTimeDelta();
    }


    private double usageRatio(long usedBytes) {
        if (usedBytes > 0) {
            BigDecimal useM = new BigDecimal(usedBytes);
            BigDecimal max = new BigDecimal(Runtime.getRuntime().maxMemory());
            // Rounds half-up to four places: 40 MB used of a 256 MB max gives 0.15625, which
            // becomes 0.1563.
            return useM.divide(max, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // A usage of zero or less is reported as -1.
        return -1;
    }
}
