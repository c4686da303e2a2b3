/*
 * Watches destroyed Activities for leaks. When the activity_leak_switch service is on, each
 * destroyed Activity gets a random key in watchingKeys and a KeyedWeakReference registered with
 * referenceQueue, and a check task runs after the watch delay. The task drains the queue to drop
 * the keys of cleared references, treats a key still present as a suspect, optionally forces a GC
 * and rechecks, then confirms the leak. Confirmation can inspect the Activity when the main thread
 * is idle, can upload its class name, and removes the key. All of this is set up once through init
 * on a shared instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLeakDetector {

    private Handler handler;
    private ReferenceQueue<Object> referenceQueue;
    /**
     * Keys of references not yet seen in referenceQueue. The set is written from the main-thread
     * lifecycle callback and read by the check task, which is why it is a copy-on-write set.
     */
    private Set<String> watchingKeys;
    private long delayMillis;
    /**
     * Fetched lazily when the first check is scheduled.
     */
    private volatile MonitorTaskManager executor;
    private TrackerCommonConfig config;

    private static ActivityLeakDetector instance = new ActivityLeakDetector();
    private static boolean initialized = false;

    /**
     * 检查activity内存
     *
     * @param watchedRef 引用
     * @param key activity 名称
     */
    private void scheduleLeakCheck(final KeyedWeakReference watchedRef, final String key) {
        if (executor == null) {
            executor = TaskScheduler3.getTaskManager();
        }
        executor.schedule(TaskScheduler3.newTask("LeakCheck-Thread", new Runnable() {
            @Override
            public void run() {
                try {
                    removeClearedRefs();
                    // A key missing from watchingKeys after the queue has been drained means the
                    // reference was cleared, so the Activity did not leak.
                    if (hasBeenCollected(watchedRef)) {
                        if (AppRuntime.isDebugEnabled()) {
                            MonitorLogHelper.logDebug("DetectActivityLeakTask", "No Leak First Check:" + key);
                        }
                        return;
                    }
                    // When enabled, one forced GC gives the collector a second chance before the
                    // leak is confirmed; otherwise a reference still live at the first check is
                    // confirmed at once.
                    if (config.isGcBeforeRecheckEnabled()) {
                        forceGc();
                        removeClearedRefs();
                        if (hasBeenCollected(watchedRef)) {
                            if (AppRuntime.isDebugEnabled()) {
                                MonitorLogHelper.logDebug("DetectActivityLeakTask", "No Leak:" + key);
                            }
                            return;
                        }
                        confirmLeak(watchedRef, key);
                    } else {
                        confirmLeak(watchedRef, key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), getWatchDelay());
    }

    private void confirmLeak(KeyedWeakReference ref, String key) {
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logError("DetectActivityLeakTask", "Leak:" + key);
        }
        // The Activity may have been collected since the check; in that case nothing is inspected
        // or uploaded and the key stays in the set.
        Activity activity = (Activity) ref.get();
        if (activity == null) {
            return;
        }
        if (config.isIdleInspectEnabled()) {
            postLeakCheckOnMain(ref);
        }
        if (config.isUploadEnabled()) {
            uploadLeak(activity);
        }
        // Dropping the key stops watchingKeys from growing with confirmed leaks.
        watchingKeys.remove(ref.key);
        config.onLeakConfirmed();
    }

    private void postLeakCheckOnMain(final KeyedWeakReference watchedRef) {
        // Looper.myQueue in postIdleLeakCheck uses the calling thread's looper, so posting to the
        // main handler first puts the idle handler on the main queue rather than on the worker's.
        handler.post(new Runnable() {
            @Override
            public void run() {
                postIdleLeakCheck(watchedRef);
            }
        });
    }

    private void sleepBriefly() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError();
        }
    }

    /**
     * 获取name作为key
     */
    private String getActivityName(Activity activity) {
        return activity.getLocalClassName();
    }

    private long getWatchDelay() {
        // A zero or negative configured timeout falls back to 60 * 1000 = 60000 ms, and the
        // fallback is stored for later calls.
        if (delayMillis <= 0) {
            delayMillis = 60 * 1000;
        }
        return delayMillis;
    }

    /**
     * 初始化
     */
    public static void init(Application application, TrackerCommonConfig config) {
        // Null arguments return before the flag is set, so a later call with valid arguments still
        // initializes; once the flag is set, repeated calls are ignored.
        if (application == null || config == null || initialized) {
            return;
        }
        initialized = true;
        instance.startDetection(application, config);
    }

    private boolean hasBeenCollected(KeyedWeakReference ref) {
        return !watchingKeys.contains(ref.key);
    }

    private void registerLifecycleCallbacks(Application application) {
        handler = new Handler(Looper.getMainLooper());
        referenceQueue = new ReferenceQueue<Object>();
        watchingKeys = new CopyOnWriteArraySet<String>();

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                boolean switchEnable = LogSwitch.isServiceEnabled("activity_leak_switch");
                if (AppRuntime.isDebugEnabled()) {
                    MonitorLogHelper.logInfo("DetectActivityLeakTask", "activity_leak_switch : " + switchEnable);
                }
                if (!switchEnable) {
                    return;
                }
                // A random UUID keeps two instances of the same Activity class apart, while the
                // class name is used only for logging.
                String key = UUID.randomUUID().toString();
                watchingKeys.add(key);

                KeyedWeakReference ref = new KeyedWeakReference(activity, key, "", referenceQueue);

                String name = getActivityName(activity);

                if (AppRuntime.isDebugEnabled()) {
                    MonitorLogHelper.logInfo("DetectActivityLeakTask", "Wait Check Leak:" + name);
                }
                scheduleLeakCheck(ref, name);
            }
        });
    }

    /**
     * 主线程空闲时处理仍未回收的 Activity
     *
     * @param watchedRef 准备检查的引用
     */
    private void postIdleLeakCheck(final KeyedWeakReference watchedRef) {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Activity activity = (Activity) watchedRef.get();
                if (activity == null) {
                    return false;
                }
                LeakHandler.inspect(activity);
                // Returning false removes this idle handler after its single run.
                return false;
            }
        });
    }

    private void removeClearedRefs() {
        while (true) {
            // Each reference polled from the queue has been cleared, so its key leaves
            // watchingKeys; the loop stops when poll returns null.
            KeyedWeakReference ref = (KeyedWeakReference) referenceQueue.poll();
            if (ref == null) {
                return;
            }
            watchingKeys.remove(ref.key);
        }
    }

    /**
     * 尝试主动GC，然后等待抹除结果
     */
    private void forceGc() {
        long startDetectGcTimeMills = System.currentTimeMillis();
        // gc is only a request; the 100 ms pause and runFinalization give the collector time to
        // clear and enqueue references before the recheck.
        Runtime.getRuntime().gc();
        sleepBriefly();
        System.runFinalization();
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("DetectActivityLeakTask", "GC time done, cost: " + (System.currentTimeMillis() - startDetectGcTimeMills) + " ms.");
        }
    }

    private void uploadLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        LeakHandler.upload(activity.getClass().getName());
        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("DetectActivityLeakTask", "upload leak activity:" + activity.getLocalClassName());
        }
    }

    /**
     * 开始检测Activity是否泄露
     *
     * @param application Application
     * @param config config
     */
    public void startDetection(Application application, TrackerCommonConfig config) {
        this.config = config;
        this.delayMillis = config.getTimeoutMillis();
        long startInitActivityLeakCheckTimeMills = System.currentTimeMillis();

        registerLifecycleCallbacks(application);

        if (AppRuntime.isDebugEnabled()) {
            MonitorLogHelper.logInfo("DetectActivityLeakTask", "initActivityLeakCheck done, cost: " + (System.currentTimeMillis() - startInitActivityLeakCheckTimeMills) + " ms.");
        }
    }
}
