/*
 * Abstract contract pairing an executor with delayed scheduling of numbered tasks.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ExecutorScheduler {
    public abstract Executor getExecutor();

    public abstract void scheduleTask(int taskId, long delayMillis, int flags);
}
