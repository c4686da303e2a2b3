package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The monitoring task pools, one per load mode (light weight, IO, time sensitive).
 */
public interface MonitorTaskManager {
    void post(ScheduledTask task);

    void postDelayed(ScheduledTask task, long delayTime);

    void removeTask(ScheduledTask task);

    void removeTask(ScheduledTask task, long afterDelay, long intervalDuration);

    void setExecutor(ExecutorService executor);

    ExecutorService getExecutor();

    long getTimeout(LoadMode mode);

    /** The id of the thread that runs the pool of that mode, -1 before it started. */
    long getThreadId(LoadMode mode);

    void reportError(Throwable e, String where);

    void addErrorHandler(ExceptionCallback callback);

    TaskLogger getAdapter();
}
