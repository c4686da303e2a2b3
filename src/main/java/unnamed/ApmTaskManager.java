/*
 * Routes scheduled monitoring tasks to one of three task pools, chosen by each task's load mode:
 * IO, time-sensitive, or light-weight for anything else. Each pool is built on first use under its
 * own lock. It wraps a named task whose duration listener records the latest duration for that
 * mode, and getTimeout returns it. Post, delayed-post and removal calls ignore null tasks and hand
 * any thrown error to the one registered error handler instead of propagating it. Callers share
 * the single instance returned by getInstance.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ApmTaskManager implements MonitorTaskManager {
    /**
     * Each pool has its own lock, so creating one pool never blocks creation of another.
     */
    private static final Object lightWeightLock = new Object();
    private static final Object ioLock = new Object();
    private static final Object timeSensitiveLock = new Object();

    /**
     * Volatile so the unlocked null check in each getter sees a fully built pool that was
     * published under the lock.
     */
    private volatile TaskThreadPool lightWeightExecutor;
    private volatile TaskThreadPool ioExecutor;
    private volatile TaskThreadPool timeSensitiveExecutor;

    /**
     * Holds the most recently reported duration per load mode; listeners write it and getTimeout
     * reads it. ConcurrentHashMap rejects null keys, so getTimeout(null) throws
     * NullPointerException.
     */
    private Map<LoadMode, Long> durations = new ConcurrentHashMap<>(3);
    private ExceptionCallback errorCallback;

    /**
     * The instance is built on the first getInstance call, and JVM class initialization makes that
     * thread-safe without explicit locking.
     */
    private static final class InstanceHolder {
        static final ApmTaskManager instance = new ApmTaskManager();
    }

    public static ApmTaskManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * IO and TIME_SENSITIVE have dedicated pools; every other mode, including null, falls back to
     * the light-weight pool, which the getter creates if needed.
     */
    @NonNull
    private TaskPool selectExecutor(ScheduledTask task) {
        LoadMode loadMode = task.getLoadMode();
        if (loadMode == LoadMode.IO) {
            return getIoExecutor();
        } else if (loadMode == LoadMode.TIME_SENSITIVE) {
            return getTimeSensitiveExecutor();
        } else {
            return getLightWeightExecutor();
        }
    }

    /**
     * Builds the pool once; the getter already holds this monitor, and Java lets it re-enter.
     * Every caller shown passes null, so the task and pool get a null logger. Each reported
     * duration replaces the previous LIGHT_WEIGHT entry.
     */
    private void initLightWeightExecutor(TaskLogger log) {
        synchronized (lightWeightLock) {
            if (lightWeightExecutor == null) {
                NamedTask namedTask = new NamedTask("light-weight-task");
                namedTask.setLogger(log);
                namedTask.setDurationListener(new NamedTask.DurationListener() {
                    @Override
                    public void onDuration(long duration) {
                        durations.put(LoadMode.LIGHT_WEIGHT, duration);
                    }
                });
                TaskThreadPool service = new TaskThreadPool(1, namedTask);
                service.setLogger(log);
                lightWeightExecutor = service;
            }
        }
    }

    /**
     * Same construction as initLightWeightExecutor, for the IO pool and its IO durations entry.
     */
    private void initIoExecutor(TaskLogger log) {
        synchronized (ioLock) {
            if (ioExecutor == null) {
                NamedTask namedTask = new NamedTask("io-task");
                namedTask.setLogger(log);
                namedTask.setDurationListener(new NamedTask.DurationListener() {
                    @Override
                    public void onDuration(long duration) {
                        durations.put(LoadMode.IO, duration);
                    }
                });
                TaskThreadPool service = new TaskThreadPool(1, namedTask);
                service.setLogger(log);
                ioExecutor = service;
            }
        }
    }

    /**
     * Same construction as initLightWeightExecutor, for the time-sensitive pool and its entry.
     */
    private void initTimeSensitiveExecutor(TaskLogger log) {
        synchronized (timeSensitiveLock) {
            if (timeSensitiveExecutor == null) {
                NamedTask namedTask = new NamedTask("time-sensitive-task");
                namedTask.setLogger(log);
                namedTask.setDurationListener(new NamedTask.DurationListener() {
                    @Override
                    public void onDuration(long duration) {
                        durations.put(LoadMode.TIME_SENSITIVE, duration);
                    }
                });
                TaskThreadPool service = new TaskThreadPool(1, namedTask);
                service.setLogger(log);
                timeSensitiveExecutor = service;
            }
        }
    }

    /**
     * Only the IO pool receives the executor, and calling this creates that pool if it does not
     * exist yet.
     */
    @Override
    public void setExecutor(ExecutorService executor) {
        getIoExecutor().setExecutor(executor);
    }

    /**
     * The outer check skips locking once the pool exists; the inner check stops two racing threads
     * from both creating it.
     */
    public TaskThreadPool getLightWeightExecutor() {
        if (lightWeightExecutor == null) {
            synchronized (lightWeightLock) {
                if (lightWeightExecutor == null) {
                    initLightWeightExecutor(null);
                }
            }
        }

        return lightWeightExecutor;
    }

    public TaskThreadPool getIoExecutor() {
        if (ioExecutor == null) {
            synchronized (ioLock) {
                if (ioExecutor == null) {
                    initIoExecutor(null);
                }
            }
        }

        return ioExecutor;
    }

    public TaskThreadPool getTimeSensitiveExecutor() {
        if (timeSensitiveExecutor == null) {
            synchronized (timeSensitiveLock) {
                if (timeSensitiveExecutor == null) {
                    initTimeSensitiveExecutor(null);
                }
            }
        }

        return timeSensitiveExecutor;
    }

    @Override
    public void reportError(Throwable e, String where) {
        // Read into a local once, so a concurrent addErrorHandler(null) between the check and the
        // call cannot cause a NullPointerException; with no handler the error is dropped.
        ExceptionCallback callback = errorCallback;
        if (callback != null) {
            callback.handle(e, where);
        }
    }

    @Override
    public void postDelayed(ScheduledTask task, long delayTime) {
        // Null tasks are ignored; any Throwable from selecting or posting is reported under a tag
        // instead of reaching the caller.
        if (task == null) {
            return;
        }

        try {
            TaskPool executor = selectExecutor(task);
            executor.postDelayed(task, delayTime);
        } catch (Throwable t) {
            reportError(t, "Apm-Async-task-postDelayed");
        }
    }

    @Override
    public long getTimeout(LoadMode mode) {
        Long dur = durations.get(mode);
        if (dur != null) {
            return dur.longValue();
        }

        // -1 means no duration has been recorded for this mode yet.
        return -1;
    }

    @Override
    public void removeTask(ScheduledTask task) {
        if (task == null) {
            return;
        }

        try {
            TaskPool executor = selectExecutor(task);
            executor.removeTask(task);
        } catch (Throwable t) {
            reportError(t, "Apm-Async-task-removeTask");
        }
    }

    @Override
    public long getThreadId(LoadMode mode) {
        // Uses the same routing as selectExecutor, creating the pool on demand.
        if (mode == LoadMode.IO) {
            return getIoExecutor().getThreadId();
        } else if (mode == LoadMode.TIME_SENSITIVE) {
            return getTimeSensitiveExecutor().getThreadId();
        }
        return getLightWeightExecutor().getThreadId();
    }

    @Override
    public void addErrorHandler(ExceptionCallback callback) {
        // Replaces any earlier handler; passing null turns reporting off.
        errorCallback = callback;
    }

    @Override
    public ExecutorService getExecutor() {
        // The IO pool also serves as the general executor, matching setExecutor.
        return getIoExecutor();
    }

    @Override
    public void post(ScheduledTask task) {
        if (task == null) {
            return;
        }

        try {
            TaskPool executor = selectExecutor(task);
            executor.post(task);
        } catch (Throwable t) {
            reportError(t, "Apm-Async-task-post");
        }
    }

    @Override
    public TaskLogger getAdapter() {
        return null;
    }

    @Override
    public void removeTask(ScheduledTask task, long afterDelay, long intervalDuration) {
        if (task == null) {
            return;
        }

        try {
            TaskPool executor = selectExecutor(task);
            executor.removeTask(task, afterDelay, intervalDuration);
        } catch (Throwable t) {
            // Shares its tag with the single-argument removeTask, so reports do not tell the two
            // apart.
            reportError(t, "Apm-Async-task-removeTask");
        }
    }
}
