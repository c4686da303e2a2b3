/*
 * Reports the process's thread counts as performance events. collectThreads counts OS threads from
 * /proc/self/task and Java threads from the root thread group, then posts a task that logs a
 * thread event. That event gains a comma-separated list of thread names when the Java count
 * reaches the configured threshold after onReady. onPerfConfig sets the enable flags, the
 * threshold and the sample interval, and onStart runs one collection when both flags are on. Every
 * setting except the interval is static, so it is shared by all instances and by the static
 * collectThreads.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadCollector extends AbstractPerfCollector {
    /**
     * Read once, when the class loads.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Set by onReady; until then thread names are never collected.
     */
    private static boolean isReady2 = false;

    /**
     * Ten minutes in milliseconds, the same as the default applied in onPerfConfig.
     */
    private long collectInterval = 600000L;
    private static int threadCountThreshold = 300;
    private static boolean enableCollect = false;
    private static boolean enableUpload = false;

    public ThreadCollector() {
        settingKey = "thread";
    }

    /**
     * Optional fields are added only when present: the total count when above zero, and the scene
     * and names when non-empty. A JSON error is printed, and the partial object is still returned.
     */
    private static JSONObject buildThreadInfo(String scene, int count, int validThreadCount, String threadNames) {
        JSONObject json = new JSONObject();
        try {
            if (count > 0) {
                json.put("total_thread_count", count);
            }
            json.put("java_thread_count", validThreadCount);
            if (!TextUtils.isEmpty(scene)) {
                json.put("scene", scene);
            }

            if (!TextUtils.isEmpty(threadNames)) {
                json.put("thread_detail", threadNames);
            }

            json.put("is_main_process", AppRuntime.isMainProcess());
            json.put("cpu_count", cpuCount);
            json.put("process_name", AppRuntime.getProcessName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    private void collectNow() {
        collectThreads(null, false);
    }

    public static int collectThreads(final String scene, final boolean force) {
        int s;
        int count = 0;
        try {
            // Each entry under /proc/self/task is one thread of this process. A missing or
            // unreadable directory ends the call with 0.
            File taskDir = new File("/proc/self/task/");
            count = taskDir.list().length;
        } catch (Throwable e) {
            // ignore
        }
        if (count == 0) {
            return 0;
        }
        int validThreadCount = 0;
        // activeCount on the root group is an estimate of the live Java threads in the whole
        // process.
        ThreadGroup topGroup = Looper.getMainLooper().getThread().getThreadGroup();
        // 遍历线程组树，获取根线程组
        while (topGroup.getParent() != null) {
            topGroup = topGroup.getParent();
        }
        validThreadCount = topGroup.activeCount();
        final int[] activeCounts = {validThreadCount};
        final int finalCount = count;
        final ThreadGroup finalGroup = topGroup;
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Names are gathered only for non-forced calls over the threshold after onReady;
                // forced calls always log counts only.
                boolean overThreshold = activeCounts[0] >= ThreadCollector.threadCountThreshold && ThreadCollector.isReady2;
                if (!force && overThreshold) {
                    // The array is 1.5 times the estimate so threads started since the estimate
                    // still fit, because enumerate copies at most the array length. The count is
                    // then replaced by the number actually copied.
                    Thread[] arr = new Thread[activeCounts[0] + activeCounts[0] / 2];
                    activeCounts[0] = finalGroup.enumerate(arr);
                    StringBuilder threadNameBuilder = new StringBuilder();
                    for (int i = 0; i < activeCounts[0]; i++) {
                        String name = arr[i].getName();
                        if (!TextUtils.isEmpty(name)) {
                            threadNameBuilder.append(name);
                            threadNameBuilder.append(",");
                        }
                    }
                    try {
                        JSONObject json = buildThreadInfo(scene, finalCount, activeCounts[0], threadNameBuilder.toString());
                        if (json != null) {
                            ApmEventPipeline.getInstance().logEvent(new PerformanceEvent("thread",
                                    null, null, json));
                        }
                    } catch (Throwable th) {
                        // ignore
                    }
                } else {
                    try {
                        JSONObject json = buildThreadInfo(scene, finalCount, activeCounts[0], null);
                        if (json != null) {
                            ApmEventPipeline.getInstance().logEvent(new PerformanceEvent("thread", null, null, json));
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });
        // 返回 16 位 进程的线程数 以及 16 位 java层进程的线程数
        s = (count << 16) + activeCounts[0];
        // Packs the OS count above bit 16 and the Java count below it; for example, 120 and 80
        // give 120 × 65536 + 80 = 7,864,400. The Java count is read just after posting, so it is
        // the estimate, or the enumerated count if the task has already run.
        return s;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only when both flags are on and more than 20 minutes (1,200,000 ms) have passed
        // since AppRuntime.getPhoneStartTime().
        if (enableCollect && enableUpload && System.currentTimeMillis() - AppRuntime.getPhoneStartTime() > 20 * 60 * 1000L) {
            collectNow();
        }
    }

    @Override
    protected void onPerfConfig(JSONObject config) {
        super.onPerfConfig(config);
        // Each flag is on only for the value 1. The interval is given in minutes, so the default
        // of 10 gives 600,000 ms.
        enableCollect = config.optInt("enable_thread_collect", 0) == 1;
        enableUpload = config.optInt("enable_upload", 0) == 1;
        threadCountThreshold = config.optInt("thread_count_threshold", 300);
        collectInterval = config.optLong("collect_interval", 10) * 60L * 1000L;
    }

    @Override
    protected boolean shouldCollect() {
        return true;
    }

    @Override
    protected long getSampleInterval() {
        return collectInterval;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Static, so readiness seen by one instance enables name collection for every later
        // collectThreads call.
        isReady2 = true;
    }
}
