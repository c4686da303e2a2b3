/*
 * Abstract sink that records an event with elapsed time and record type, and supplies an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class EventExecutor {
    public EventExecutor() {
    }

    public abstract void recordEvent(int event, long elapsedTime, int recordType);

    public abstract Executor getExecutor();
}
