package unnamed;

import java.util.concurrent.Executor;

/**
 * Abstract pairing of an executor with a report callback taking a code and two values.
 */
public abstract class ExecutorReporter {
    public abstract Executor getExecutor();

    public abstract void report(int eventCode, long value1, int value2);
}
