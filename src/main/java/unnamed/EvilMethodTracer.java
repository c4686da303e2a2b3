/*
 * Finds long message dispatches and reports their method stacks. onStart and onStop bracket each
 * dispatch: onStart records a begin mark and, when dispatch time has moved more than 300 since the
 * last rotation, opens a new trace session. onStop measures the wall cost and, when it meets the
 * static threshold, captures the stack since that session and builds a StackAnalysisTask. The task
 * waits in pendingTask until the next onStop posts it to AsyncEventManager, where it builds the
 * lag_drop_frame record. reportEvent emits a marker at each stage.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.monitor.collector.OooO0O0;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*unnamed.EvilMethodTracer*/
public class EvilMethodTracer extends unnamed.FrameMetricsTracker implements unnamed.BoolLongListener {
    /**
     * Static fields are shared by every instance; blockingEnabled and enabled must both be true
     * for stopMonitoring to add the listener.
     */
    public static boolean blockingEnabled;
    private static EvilMethodTracer instance;
    private static LongBoolListener evilListener;
    public static boolean enabled;
    /**
     * Minimum cost, in the units of the onStop times, for a dispatch to be reported. It is 0 until
     * setThreshold runs, so every measured dispatch qualifies until then.
     */
    private static long threshold;
    /**
     * Static, so registration with MonitorRegistry happens once per process, however many tracers
     * are built.
     */
    private static volatile boolean initialized;

    private volatile boolean dispatching = false;
    /**
     * Session opened by the latest rotation in onStart. onStop reads the stack from it, and each
     * rotation moves the previous session into endTrace.
     */
    private TimeUtil.TraceSession startTrace;
    private TimeUtil.TraceSession endTrace;
    private long[] frameCosts = new long[3];

    private volatile long lastDispatchTime = 0L;
    /**
     * Holds at most one task between onStop calls, because each onStop posts the existing task
     * before it can build a new one.
     */
    private StackAnalysisTask pendingTask = null;
    /**
     * Scene from the latest onStart; it is copied into the task as its message.
     */
    private volatile String currentScene;
    private boolean foregroundOnly;
    private boolean stopped = false;
    /**
     * Builds the JSON and enqueues it inside the posted Runnable. A JSONException there drops the
     * marker silently.
     */
    private static void reportEvent(final String section) {
        unnamed.AsyncEventManager.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("evil_method_section", section);
                    unnamed.ApmEventPipeline.getInstance().enqueue(new PerformanceEvent("evil_method_tracing", "", null, jSONObject, null));
                } catch (JSONException unused) {
                }
            }
        });
    }

    public static void setListener(LongBoolListener longBoolListener) {
        evilListener = longBoolListener;
    }

    public static void setEnabled(boolean enable) {
        blockingEnabled = enable;
    }

    /**
     * Values under 70 fall back to 1000: 50 becomes 1000, while 70 and 2000 are kept as given.
     */
    public static void setThreshold(long thresholdMs) {
        if (thresholdMs < 70) {
            thresholdMs = 1000;
        }
        threshold = thresholdMs;
    }

    @Override // unnamed.BoolLongListener
    public void onEvent(boolean enable, long thresholdMs) {
        setThreshold(thresholdMs);
        blockingEnabled = enable;
        if (!enable) {
            unnamed.AsyncEventManager.getInstance().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    MainThreadMonitor.getInstance().removeListener(EvilMethodTracer.this);
                }
            });
            TimeUtil.getInstance().stop();
        }
    }

    @Override // unnamed.FrameMetricsTracker
    public void onStart(String scene) {
        super.onStart(scene);
        // onStop passes the same id to recordEnd, which pairs the begin and end marks of each
        // dispatch.
        TimeUtil.recordBegin(1048574, LooperObserver.dispatchTime);
        // Example: with lastDispatchTime at 1000, a dispatch at 1250 keeps the current session and
        // one at 1400 opens a new one. Because lastDispatchTime starts at 0, the first dispatch
        // after 300 always rotates.
        if (LooperObserver.dispatchTime - this.lastDispatchTime > 300) {
            this.endTrace = this.startTrace;
            this.lastDispatchTime = LooperObserver.dispatchTime;
            this.startTrace = TimeUtil.beginTrace("EvilMethodTracer#dispatchBegin", 0L);
            final long[] stack;
            // The previous session's stack is taken only when dispatching is set and that session
            // exists. Any failure is swallowed, so currentScene is still updated below.
            if (this.dispatching && this.endTrace != null) {
                try {
                    stack = TimeUtil.getInstance().getStack(this.endTrace);
                    long j = LooperObserver.dispatchTime;
                    com.bytedance.monitor.collector.OooO0o.OooOOO().OooOOo().OooO0o(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            LinkedList linkedList = new LinkedList();
                            TraceStackUtils.structuredDataToStackAll(stack, linkedList, true, LooperObserver.dispatchTime);
                            TraceStackUtils.removeShorterThan(linkedList, 5);
                            com.bytedance.monitor.collector.OooO0o.OooOOO().OooOOOo();
                        }
                    });
                } catch (Throwable unused) {
                }
            }
        }
        this.currentScene = scene;
    }

    @Override // unnamed.FrameMetricsTracker
    public void onStop(long startTime, long startCpuTime, long endTime, long endCpuTime, boolean blockFrame) {
        super.onStop(startTime, startCpuTime, endTime, endCpuTime, blockFrame);
        TimeUtil.recordEnd(1048574, LooperObserver.dispatchTime);
        // The task built by the previous qualifying onStop is sent now, carrying this call's
        // blockFrame and input state. It is cleared so it is posted only once.
        StackAnalysisTask stackAnalysisTask = this.pendingTask;
        if (stackAnalysisTask != null) {
            stackAnalysisTask.blockFrame = blockFrame;
            this.pendingTask.blockInput = MainThreadMonitor.getInstance().inputTracker.isInputPending();
            unnamed.AsyncEventManager.getInstance().post(this.pendingTask);
            this.pendingTask = null;
        }
        // When TimeUtil is not running no new task is built, though any pending task was still
        // posted above.
        if (!TimeUtil.getInstance().isRunning()) {
            return;
        }
        // Cost is endTime minus startTime; for example, 1200 - 100 = 1100, which is reported when it is at
        // least threshold.
        long cost = endTime - startTime;
        if (cost >= threshold) {
            LongBoolListener longBoolListener = evilListener;
            if (longBoolListener != null) {
                // The listener is notified before the stack is captured, so it hears of every
                // qualifying dispatch even when the stack turns out empty.
                longBoolListener.onEvent(cost, blockFrame);
            }
            reportEvent("evil_method_begin");
            long[] stack = TimeUtil.getInstance().getStack(this.startTrace);
            // A null or empty stack reports evil_method_data_null and leaves pendingTask null.
            if (stack == null || stack.length == 0) {
                reportEvent("evil_method_data_null");
                return;
            }
            long[] frameCosts = new long[3];
            // Each task gets its own three-element copy rather than sharing the tracer's array.
            System.arraycopy(this.frameCosts, 0, frameCosts, 0, 3);
            String scene = unnamed.SceneProvider.getScene();
            // With scene "feed" and top activity "MainActivity" this gives "feed,MainActivity". An
            // empty or null scene gives just the activity name.
            String topActivityClassName = TextUtils.isEmpty(scene) ? ActivityLifeObserver.getInstance().getTopActivityClassName() : scene + "," + ActivityLifeObserver.getInstance().getTopActivityClassName();
            String currentScene = this.currentScene;
            // Argument mapping: endCpuTime - startCpuTime is cpuCost, the measured cost is startCost, endTime is
            // timestamp, and currentScene is message.
            this.pendingTask = new StackAnalysisTask(ActivityLifeObserver.getInstance().isForeground(), topActivityClassName, stack, frameCosts, endCpuTime - startCpuTime, cost, endTime, currentScene, System.currentTimeMillis(), "uuid", com.bytedance.monitor.collector.OooO0o.OooOOO().OooOOOO());
        }
    }

    public void startMonitoring() {
        if (initialized) {
            return;
        }
        unnamed.MonitorRegistry.register(this);
        initialized = true;
    }

    public void setForegroundOnly(boolean foregroundOnly) {
        this.foregroundOnly = foregroundOnly;
    }

    /**
     * The body runs once per instance. The first call adds this tracer to MainThreadMonitor when
     * both static flags are true, and later calls return at once even if the flags change.
     */
    public synchronized void stopMonitoring() {
        if (this.stopped) {
            return;
        }
        if (blockingEnabled && enabled) {
            MainThreadMonitor.getInstance().addListener(this);
        }
        this.stopped = true;
    }

    /**
     * Passing true for skipRegistration skips registration here. The first tracer built becomes the static
     * instance.
     */
    public EvilMethodTracer(boolean foregroundOnly, boolean skipRegistration) {
        this.foregroundOnly = foregroundOnly;
        if (!skipRegistration) {
            startMonitoring();
        }
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * The argument is ignored. This always builds a tracer with foregroundOnly false that
     * registers itself.
     */
    public EvilMethodTracer(boolean z) {
        this(false, false);
    }

    /*unnamed.EvilMethodTracer$StackAnalysisTask*/
    private class StackAnalysisTask implements Runnable {
        private boolean blockFrame;
        private boolean blockInput;
        long cpuCost;
        long[] frameCosts;
        boolean foreground;
        OooO0O0.OooOOO listener;
        String message;
        String scene;
        long startCost;
        long[] traceIds;
        long timestamp;
        String uuid;
        long eventTime;

        StackAnalysisTask(boolean foreground, String scene, long[] traceIds, long[] frameCosts, long cpuCost, long startCost, long timestamp, String message, long eventTime, String uuid, OooO0O0.OooOOO messageRecord) {
            this.foreground = foreground;
            this.scene = scene;
            this.startCost = startCost;
            this.cpuCost = cpuCost;
            this.traceIds = traceIds;
            this.frameCosts = frameCosts;
            this.timestamp = timestamp;
            this.message = message;
            this.eventTime = eventTime;
            this.uuid = uuid;
            this.listener = messageRecord;
        }

        void analyze() {
            try {
                LinkedList linkedList = new LinkedList();
                // Empty traceIds leave the list empty, so the size check below ends analyze
                // without reporting evil_method_end.
                if (this.traceIds.length > 0) {
                    TraceStackUtils.structuredDataToStackAll(this.traceIds, linkedList, true, this.timestamp);
                    // Trims toward 30 entries over at most 60 rounds, raising the cost cutoff by 5
                    // each round. trimList is the fallback cut.
                    TraceStackUtils.trimWithStrategy(linkedList, 30, new TraceStackUtils.TrimStrategy() {
                        @Override
                        public int getMaxRounds() {
                            return 60;
                        }

                        @Override
                        public boolean shouldRemove(long cost, int round) {
                            // For example, with round = 3, an entry with cost under 15 is removed.
                            return cost < ((long) (round * 5));
                        }

                        // As a fallback, this drops every entry from index min(size, 30) on, keeping
                        // at most 30.
                        @Override
                        public void trimList(List<TallyRecord> list, int size) {
                            if (AppRuntime.isDebugEnabled()) {
                                LogUtil.info("EvilMethodTracer", "[fallback] size:%s targetSize:%s stack:%s", size, 30, list);
                            }
                            Iterator<TallyRecord> it = list.listIterator(Math.min(size, 30));
                            while (it.hasNext()) {
                                it.next();
                                it.remove();
                            }
                        }
                    });
                }
                // Fewer than three entries are not worth reporting, so nothing is enqueued.
                if (linkedList.size() <= 2) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // cost_time and method_time both use the larger of the measured cost and the value
                // dumpStack returns; for example, 1100 and 1250 give 1250.
                long max = Math.max(this.startCost, TraceStackUtils.dumpStack(linkedList, sb));
                String summarizeTopMethod = TraceStackUtils.summarizeTopMethod(linkedList, max);
                JSONObject jSONObject = new JSONObject();
                String stack = sb.toString();
                OooO0O0.OooOOO messageRecord = this.listener;
                // When a message record is present, it receives the same stack text under this
                // task's uuid.
                if (messageRecord != null) {
                    messageRecord.OooO0o(this.uuid, null, null, stack);
                }
                jSONObject.put("stack", stack);
                jSONObject.put("stack_key", summarizeTopMethod);
                jSONObject.put("scene", this.scene);
                jSONObject.put("cost_time", max);
                jSONObject.put("cpu_cost", this.cpuCost);
                jSONObject.put("method_time", max);
                // The window ends at the dispatch end and reaches back by its cost: timestamp 5000
                // with startCost 1100 covers 3900 to 5000.
                JSONObject customJson = com.bytedance.monitor.collector.OooO0o.OooOOO().OooO0o(this.timestamp - this.startCost, this.timestamp);
                customJson.put("evil_method", TimeUtil.getInstance().buildEvilMethod(this.timestamp - this.startCost, this.timestamp));
                jSONObject.put("custom", customJson);
                jSONObject.put("message", StackTraceUtils.cleanMessage(this.message));
                jSONObject.put("timestamp", this.timestamp);
                jSONObject.put("event_type", "lag_drop_frame");
                JSONObject filters = new JSONObject();
                // Filter values are stored as strings, including the two boolean flags.
                filters.put("crash_section", AppRuntime.getDurationBucket(this.eventTime));
                filters.put("block_frame", String.valueOf(this.blockFrame));
                filters.put("block_input", String.valueOf(this.blockInput));
                filters.put("trace_type", "message");
                jSONObject.put("filters", filters);
                unnamed.ApmEventPipeline.getInstance().enqueue(new unnamed.ExceptionLogData("drop_frame_stack", jSONObject));
                EvilMethodTracer.reportEvent("evil_method_end");
            } catch (Exception unused) {
                EvilMethodTracer.reportEvent("evil_method_analyse_exception");
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            analyze();
        }
    }
}
