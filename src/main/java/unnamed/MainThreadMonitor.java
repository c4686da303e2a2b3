/*
 * Watches main-looper message dispatch to time each message and report frame data to registered
 * FrameMetricsTracker listeners. init installs a LooperObserver whose dispatchStart and
 * dispatchEnd call notifyFrameStart and doFrame, which hand wall and CPU start/end times to
 * listeners through onStart and onStop. Below API 24 with full FPS on, onFront uses reflection to
 * put a callback into a Choreographer callback queue; the callback marks the next dispatch as a
 * frame, and doFrame then records frame samples and re-arms it. On API 24 and above, each activity
 * window gets a frame-metrics listener that forwards per-frame cost or copied FrameMetrics on the
 * looperHandler executor. init must run on the main thread before startMonitoring or
 * pauseMonitoring, which otherwise throw.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.FrameMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.bytedance.apm.block.trace.MonitorWindowCallback;
import com.bytedance.apm.core.ActivityLifeObserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监控主线程是否发生卡顿
 */
public class MainThreadMonitor implements ActivityLifecycleListener {

    /**
     * Static, so enable() on the singleton sets it for the whole process; getListenerCount reads
     * it through isEnabled.
     */
    private static boolean enabled;
    /**
     * Gates the printer through isValid and gates addFrameCallback; written only inside the
     * synchronized start and pause methods.
     */
    private volatile boolean monitoring;
    private final static MainThreadMonitor instance = new MainThreadMonitor();
    private boolean initialized;
    public final InputEventTracker inputTracker = new InputEventTracker();
    /**
     * Timing of the current message: index 0 is the start wall time and 2 the start CPU time, both
     * set in notifyFrameStart; 1 and 3 are the matching end times, set in doFrame.
     */
    private long[] frameTimes = new long[4];

    public static MainThreadMonitor getInstance() {
        return instance;
    }

    /**
     * Copy-on-write, so listeners may be added or removed while the executor tasks or the dispatch
     * loops iterate over it.
     */
    private final List<FrameMetricsTracker> listeners = new CopyOnWriteArrayList<>();
    private boolean frameMetricsEnabled = false;
    private boolean fpsEnabled;
    public boolean customNotify;
    private boolean fullFpsEnabled = false;

    /**
     * Choreographer internals read by reflection in onFront; they stay null until that setup
     * succeeds.
     */
    private Object queueLock;
    private Object[] callbackQueues;
    private Method addCallbackMethod;
    private Choreographer choreographer;
    /**
     * Frame timing array read from the Choreographer; updateLastFrameTime reads one slot and
     * doFrame passes the whole array to the samplers.
     */
    private long[] frameInfo;
    private long lastFrameTime = -1L;
    /**
     * Set by the frame callback when the Choreographer runs it, and cleared by armFrameCallback in
     * the next doFrame, so it marks the one dispatch that contained a frame.
     */
    private boolean collecting = false;
    /**
     * True from dispatchStart to dispatchEnd; the window callback wrapper records input event
     * times only while it is false.
     */
    private boolean dispatching = false;
    /**
     * Set after the callback is queued and cleared when it runs, so the callback is in the
     * Choreographer queue at most once.
     */
    private boolean callbackPending = false;
    private static FrameMetricsTracker fpsListener;

    /**
     * looperHandler runs all listener notifications; looperSwitcher supplies the handler that
     * frame-metrics callbacks arrive on. resetHandlers starts both.
     */
    final SingleThreadSerialExecutor looperHandler = new SingleThreadSerialExecutor("looper_monitor");
    final HandlerQueue looperSwitcher = new HandlerQueue("looper_monitor");
    /**
     * Created in onFront; before that, addFrameCallback would pass null, but the still-null
     * queueLock makes it throw first, and the exception is swallowed.
     */
    Runnable frameCallbackRunnable;

    private MainThreadMonitor() {

    }

    /**
     * Runs at the end of every observed main-looper message. When the message contained a frame,
     * it records the frame, then closes the message timing for all active listeners and clears the
     * input and dispatch state.
     */
    private void doFrame() {
        // Captured before armFrameCallback clears the field, so onStop below still learns that
        // this message drew a frame.
        boolean collecting = this.collecting;
        if (shouldTrackFullFps() && collecting) {
            // Queues the callback again for the next frame; the Choreographer drops a callback
            // after running it.
            armFrameCallback();
            // Start is the time of the last frame callback and end is this dispatch's end, e.g.
            // 1000 and 1016 give a 16-unit frame to onTick.
            long doFrameTime = LooperObserver.dispatchTime;
            long sStartTime = lastFrameTime;
            if (frameInfo != null) {
                if (com.bytedance.monitor.collector.OooO0o.OooOOO().OooOOO0() != null) {
                    com.bytedance.monitor.collector.OooO0o.OooOOO().OooOOO0().OooO00o(frameInfo);
                }
                SampleRecorder.getInstance().addSamples(frameInfo, doFrameTime);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                looperHandler.submit(new Runnable() {
                    @Override
                    public void run() {
                        for (FrameMetricsTracker listener : listeners) {
                            listener.onTick(ActivityLifeObserver.getInstance().getTopActivityClassName(), sStartTime, doFrameTime);
                        }
                    }
                });
            }
        }

        // End times come from the LooperObserver statics that super.dispatchEnd has just updated.
        frameTimes[1] = LooperObserver.dispatchTime;
        frameTimes[3] = LooperObserver.dispatchCpuTime;
        for (int i = 0, N = listeners.size(); i < N; i++) {
            FrameMetricsTracker monitor = listeners.get(i);
            // Only listeners that are already active are stopped, which pairs with onStart going
            // only to inactive ones.
            if (monitor.isActive()) {
                monitor.onStop(frameTimes[0], frameTimes[2], frameTimes[1], frameTimes[3], collecting);
            }
        }
        // Clears input times collected for this message so the next message starts empty.
        inputTracker.reset();
        dispatching = false;
    }


    /**
     * Called at dispatchStart: it opens the timing window and starts every listener that is not
     * already active, passing the looper log string as tag.
     */
    private void notifyFrameStart(String tag) {
        dispatching = true;
        frameTimes[0] = LooperObserver.dispatchTime;
        frameTimes[2] = LooperObserver.dispatchCpuTime;
        for (int i = 0, N = listeners.size(); i < N; i++) {
            FrameMetricsTracker monitor = listeners.get(i);
            if (!monitor.isActive()) {
                monitor.onStart(tag);
            }
        }
    }

    private void armFrameCallback() {
        addFrameCallback(frameCallbackRunnable);
        collecting = false;
    }

    private void beginFrameCollection() {
        collecting = true;
    }

    // Choreographer-based frame tracking is only used below API 24
    private boolean shouldTrackFullFps() {
        return fullFpsEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Queues the action into the first Choreographer callback queue through its private
     * addCallbackLocked, holding the Choreographer lock as that method requires. It returns early
     * if monitoring is off or a callback is already queued.
     */
    private synchronized void addFrameCallback(Runnable action) {
        if (!monitoring) {
            return;
        }
        if (callbackPending) {
            return;
        }

        try {
            // A null queueLock or callbackQueues, left by a failed onFront setup, throws
            // NullPointerException here; the catch swallows it and callbackPending stays false.
            synchronized (queueLock) {
                if (addCallbackMethod != null) {
                    // Arguments are a due time of -1, the action and a null token, matching the
                    // (long, Object, Object) signature looked up in onFront.
                    invokeReflect(addCallbackMethod, callbackQueues[0], new Object[]{-1L, action, null});
                    callbackPending = true;
                }
            }

        } catch (Exception e) {
            //Ignore
        }
    }

    // Routes Method.invoke through the API call interceptor, falling back to a direct call
    private static Object invokeReflect(Method method, Object receiver, Object[] args) {
        try {
            FlaggedValue result = new HeliosHookDispatcher()
                    .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args},
                    "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            // A flagged result from the interceptor replaces the real call and its value is
            // returned as is.
            if (result.isFlag()) {
                return result.getValue();
            }
            return method.invoke(receiver, args);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Starts monitoring on first use. A listener that is already registered is not added twice,
     * and LooperHook.start runs only for a new listener under customNotify.
     */
    public void addListener(FrameMetricsTracker listener) {
        if (!monitoring) {
            startMonitoring();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (customNotify) {
                LooperHook.start();
            }
        }

    }

    /**
     * Body of the Choreographer frame callback: it stores the frame time as lastFrameTime and
     * marks the next doFrame as a frame dispatch.
     */
    public void updateLastFrameTime() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (frameInfo == null) {
                    lastFrameTime = LooperObserver.dispatchTime;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        lastFrameTime = frameInfo[2] / 1000000;
                    } else {
                        lastFrameTime = frameInfo[1] / 1000000;
                    }
                }
            } else {
                lastFrameTime = LooperObserver.dispatchTime;
            }
            beginFrameCollection();
        } finally {
            // In finally, so even if reading frameInfo throws, the next addFrameCallback can queue
            // the callback again.
            callbackPending = false;
        }
    }


    /**
     * When the monitor is enabled and the block_monitor switch returns false, one listener is left
     * out of the count, e.g. 3 registered gives 2; otherwise the raw size is returned.
     */
    public int getListenerCount() {
        int count = listeners.size();
        boolean notEnableBlockMonitor = LogSwitch.isErrorEnabled("block_monitor");
        if (isEnabled() && !notEnableBlockMonitor) {
            return count - 1;
        } else {
            return count;
        }
    }

    /**
     * Idempotent through initialized. It registers for activity lifecycle events and adds the
     * looper printer that drives notifyFrameStart and doFrame.
     */
    @TargetApi(16)
    public void init() {
        if (initialized) {
            return;
        }
        // Checked after the initialized test, so a second call from any thread simply returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new AssertionError("must be init in main thread!");
        }

        ActivityLifeObserver.getInstance().register(this);

        LooperHook.init();
        LooperHook.addPrinter(new LooperObserver() {
            @Override
            public void dispatchEnd(String log, Message msg) {
                // The super calls run before doFrame and notifyFrameStart, which read
                // LooperObserver.dispatchTime and dispatchCpuTime.
                super.dispatchEnd(log, msg);
                doFrame();
            }

            @Override
            public void dispatchStart(String log) {
                super.dispatchStart(log);
                notifyFrameStart(log);
            }

            @Override
            public boolean isValid() {
                // The printer only reports while monitoring is true, so pauseMonitoring stops both
                // callbacks without removing the printer.
                return monitoring;
            }
        });

        initialized = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setFpsEnabled(boolean fpsEnabled) {
        this.fpsEnabled = fpsEnabled;
    }

    /**
     * Does nothing outside the main process and throws if init has not run; it only clears the
     * flag, leaving listeners registered.
     */
    public synchronized void pauseMonitoring() {
        if (!AppRuntime.isMainProcess()) {
            return;
        }
        if (!initialized) throw new RuntimeException("MainThreadMonitor is never init!");
        if (monitoring) {
            monitoring = false;
        }
    }


    public boolean isCustomNotify() {
        return customNotify;
    }

    /**
     * Uses the looser main-process check, unlike pauseMonitoring. With full FPS on, it also tries
     * to queue the frame callback, which succeeds only after onFront has set up the reflection
     * fields.
     */
    public synchronized void startMonitoring() {
        if (!AppRuntime.isMainProcessLoose()) {
            return;
        }
        if (!initialized) throw new RuntimeException("never init!");
        if (!monitoring) {
            monitoring = true;
        }
        if (shouldTrackFullFps()) {
            addFrameCallback(frameCallbackRunnable);
        }
    }

    /**
     * With customNotify, LooperHook stops only when getListenerCount and
     * LooperHook.getObserverCount are both zero; otherwise an empty list pauses monitoring.
     */
    public void removeListener(FrameMetricsTracker listener) {
        listeners.remove(listener);
        if (customNotify) {
            if (getListenerCount() == 0 && LooperHook.getObserverCount() == 0) {
                LooperHook.stop();
            }
        } else {
            if (listeners.isEmpty()) {
                pauseMonitoring();
            }
        }

    }


    public void enable() {
        enabled = true;
    }

    public void setFullFpsEnabled(boolean fullFpsEnabled) {
        this.fullFpsEnabled = fullFpsEnabled;
    }

    public void setFrameMetricsEnabled(boolean frameMetricsEnabled) {
        this.frameMetricsEnabled = frameMetricsEnabled;
    }

    public void setCustomNotify(boolean customNotify) {
        this.customNotify = customNotify;
    }

    /**
     * Writes the static field, so the last value set is shared by every frame-metrics listener the
     * monitor creates.
     */
    public void setFpsListener(FrameMetricsTracker fpsListener) {
        this.fpsListener = fpsListener;
    }

    /**
     * Must run before activities are created or brought to front; onActivityCreated and onFront
     * register frame-metrics listeners only while looperSwitcher.isReady() is true.
     */
    public void resetHandlers() {
        looperHandler.start();
        looperSwitcher.start();
    }

    /**
     * Frame-metrics listeners keyed by activity.toString(), so onActivityDestroyed can find the
     * same listener and unregister it.
     */
    private HashMap<String, Window.OnFrameMetricsAvailableListener> frameListeners = new HashMap<>();

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        try {
            final Window window = activity.getWindow();
            // On API 23 and above, wraps the window callback so key and touch events outside a
            // looper dispatch record their event time before passing through unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setCallback(new MonitorWindowCallback(window.getCallback()) {
                    @Override
                    public boolean dispatchKeyEvent(KeyEvent event) {
                        if (!dispatching) {
                            inputTracker.recordEventTime(event.getEventTime());
                        }
                        return callback.dispatchKeyEvent(event);
                    }

                    @Override
                    public boolean dispatchTouchEvent(MotionEvent ev) {
                        if (!dispatching) {
                            inputTracker.recordEventTime(ev.getEventTime());
                        }
                        return callback.dispatchTouchEvent(ev);
                    }
                });
            }

            final String activityName = activity.getClass().getName();
            final String activityKey = activity.toString();
            LooperHook.ensurePrinter();

            // With frameMetricsEnabled set, registration is left to onFront; otherwise the
            // listener is added here at creation.
            if (frameMetricsEnabled) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && looperSwitcher.isReady()) {
                Window.OnFrameMetricsAvailableListener listener = new Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                        // With fpsEnabled, it sends only the summed stage cost in milliseconds,
                        // e.g. 18,500,000 ns becomes 18 under integer division; otherwise it sends
                        // a copy of the full metrics.
                        if (fpsEnabled) {
                            final long cost = frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)
                                    + frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION)
                                    + frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION)
                                    + frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)
                                    + frameMetrics.getMetric(FrameMetrics.DRAW_DURATION)
                                    + frameMetrics.getMetric(FrameMetrics.SYNC_DURATION);
                            final long count = frameMetrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME);
                            looperHandler.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // Frames flagged as a first draw are skipped, so only frames
                                    // with FIRST_DRAW_FRAME equal to 0 are reported.
                                    if (count == 0) {
                                        // The single fpsListener takes over only when it is set
                                        // and customNotify is on; otherwise every registered
                                        // listener gets the sample.
                                        if (fpsListener != null && customNotify) {
                                            fpsListener.onSample(activityName, cost / 1000000, dropCountSinceLastInvocation);
                                        } else {
                                            for (FrameMetricsTracker listener : listeners) {
                                                listener.onSample(activityName, cost / 1000000, dropCountSinceLastInvocation);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Copied on the callback thread before the hand-off, so the executor
                            // task reads this copy rather than the object passed to the callback.
                            final FrameMetrics copied = FrameMetricsCompat.copy(frameMetrics);
                            looperHandler.submit(new Runnable() {
                                @Override
                                public void run() {
                                    if (copied.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 0) {
                                        if (fpsListener != null && customNotify) {
                                            fpsListener.onFrameMetrics(activityName, copied, dropCountSinceLastInvocation);
                                        } else {
                                            for (FrameMetricsTracker listener : listeners) {
                                                listener.onFrameMetrics(activityName, copied, dropCountSinceLastInvocation);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                };
                frameListeners.put(activityKey, listener);
                // Callbacks arrive on the looperSwitcher handler; the per-frame work is then moved
                // to looperHandler.
                window.addOnFrameMetricsAvailableListener(listener, looperSwitcher.handler);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Window.OnFrameMetricsAvailableListener listener = frameListeners.remove(activity.toString());
                if (listener != null) {
                    activity.getWindow().removeOnFrameMetricsAvailableListener(listener);
                }
            }
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onBackground(Activity activity) {

    }

    /**
     * Does the one-time Choreographer setup for full FPS and, with frameMetricsEnabled, registers
     * the activity's frame-metrics listener unless its key is already in the map.
     */
    @Override
    public void onFront(final Activity activity) {
        // Once choreographer has been obtained, every later call returns here, which also skips
        // the frame-metrics registration below.
        if (choreographer != null) {
            return;
        }

        if (shouldTrackFullFps()) {
            try {
                // Choreographer.getInstance returns the instance for the calling thread's looper
                // and throws if that thread has none; the failure is ignored and choreographer
                // stays null.
                choreographer = Choreographer.getInstance();
            } catch (Exception e) {
            }
            // The reflection setup runs as a task posted to AsyncEventManager, and it ends by
            // queueing the first frame callback.
            AsyncEventManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        frameCallbackRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateLastFrameTime();
                                } catch (Throwable ignored) {
                                }
                            }
                        };
                        // Each field is tried with direct reflection first, then through the
                        // reflective getDeclaredField lookup.
                        queueLock = getFieldValue(choreographer, "mLock");
                        if (queueLock == null) {
                            queueLock = getFieldValueHidden(choreographer, "mLock");
                        }

                        callbackQueues = (Object[]) getFieldValue(choreographer, "mCallbackQueues");
                        if (callbackQueues == null) {
                            callbackQueues = (Object[]) getFieldValueHidden(choreographer, "mCallbackQueues");
                        }

                        // The frame timing array is reached through a different field path
                        // depending on the API level.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            Object mFrameInfo = getFieldValueHidden(choreographer, "mFrameInfo");
                            frameInfo = getFieldValueHidden(mFrameInfo, "mFrameInfo");
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            Object mFrameInfo = getFieldValueHidden(choreographer, "mFrameInfo");
                            frameInfo = getFieldValueHidden(mFrameInfo, "frameInfo");
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            Object mFrameInfo = getFieldValue(choreographer, "mFrameInfo");
                            frameInfo = (long[]) getFieldValue(mFrameInfo, "mFrameInfo");
                        }
                        // Missing fields are reported, but setup still goes on; a null
                        // callbackQueues makes the next line throw, and that is reported as an
                        // exception.
                        if (frameInfo == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            Ensure.reportMessage("FrameInfoIsNull");
                        }
                        if (queueLock == null) {
                            Ensure.reportMessage("CallbackQueueLockIsNull");
                        }
                        if (callbackQueues == null) {
                            Ensure.reportMessage("callbackQueuesIsNull");
                        }

                        addCallbackMethod = findMethod(callbackQueues[0], "addCallbackLocked", long.class, Object.class, Object.class);
                        addFrameCallback(frameCallbackRunnable);
                    } catch (Exception e) {
                        Ensure.reportException(e, "MainThreadMonitor_fullFps");
                    }
                }
            });
        }
        if (!frameMetricsEnabled) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final Window window = activity.getWindow();
                // The activity.toString() key keeps a window from getting a second listener if
                // onFront runs again for the same activity.
                if (looperSwitcher.isReady() && !frameListeners.containsKey(activity.toString())) {
                    Window.OnFrameMetricsAvailableListener listener = new Window.OnFrameMetricsAvailableListener() {
                        String activityName = activity.getClass().getName();

                        @Override
                        public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                            if (fpsEnabled) {
                                final long cost = frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)
                                        + frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION)
                                        + frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION)
                                        + frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)
                                        + frameMetrics.getMetric(FrameMetrics.DRAW_DURATION)
                                        + frameMetrics.getMetric(FrameMetrics.SYNC_DURATION);
                                final long count = frameMetrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME);
                                looperHandler.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (count == 0) {
                                            if (fpsListener != null && customNotify) {
                                                fpsListener.onSample(activityName, cost / 1000000, dropCountSinceLastInvocation);
                                            } else {
                                                for (FrameMetricsTracker listener : listeners) {
                                                    listener.onSample(activityName, cost / 1000000, dropCountSinceLastInvocation);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                final FrameMetrics copied = FrameMetricsCompat.copy(frameMetrics);
                                looperHandler.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (copied.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 0) {
                                            if (fpsListener != null && customNotify) {
                                                fpsListener.onFrameMetrics(activityName, copied, dropCountSinceLastInvocation);
                                            } else {
                                                for (FrameMetricsTracker listener : listeners) {
                                                    listener.onFrameMetrics(activityName, copied, dropCountSinceLastInvocation);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    };
                    frameListeners.put(activity.toString(), listener);
                    window.addOnFrameMetricsAvailableListener(listener, looperSwitcher.handler);
                }
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * Finds a method declared on the object's runtime class, not an inherited one, makes it
     * accessible and returns null on any failure.
     */
    private Method findMethod(Object from, String name, Class<?>... parameterTypes) {
        try {
            Class<?> fromClass = from.getClass();
            Method method = fromClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls Class.getDeclaredMethod through reflection instead of directly; returns null if the
     * lookup or setAccessible fails.
     */
    public static Method findHiddenMethod(Class clazz, String name, Class<?>... parameterTypes) {
        try {
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Method method = (Method) getDeclaredMethod.invoke(clazz, name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a field declared on the runtime class only, and returns null after printing the stack
     * trace if that fails. The unchecked cast defers any type mismatch to the caller's assignment.
     */
    private <T> T getFieldValue(Object from, String name) {
        try {
            Field field = from.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(from);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as getFieldValue, except that Class.getDeclaredField is itself called through
     * reflection.
     */
    private <T> T getFieldValueHidden(Object from, String name) {
        try {
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Field field = (Field) getDeclaredField.invoke(from.getClass(), name);
            field.setAccessible(true);
            return (T) field.get(from);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Generic erasure makes the cast a no-op, so any throwable propagates undeclared; the
     * RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
