/*
 * Abstract base exposing an Executor and a dispatch call taking int, long, int.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ExecutorDispatcher {
    public abstract Executor getExecutor();

    public abstract void dispatch(int i, long j, int i2);
}
