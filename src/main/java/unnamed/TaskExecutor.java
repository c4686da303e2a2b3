/*
 * Provides one process-wide thread pool sized from the processor count and reached through the
 * static execute method. SHARED is declared after the static block, so the sizes and comparator
 * are already set when its constructor builds the pool.
 */
package unnamed;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    public static final int CORE_POOL_SIZE;

    public static final int MAX_POOL_SIZE;

    public static final Comparator PRIORITY_COMPARATOR;

    public ThreadPoolExecutor executor;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 4 processors, core size is 5 and max size is 9.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
        PRIORITY_COMPARATOR = new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                Runnable firstTask = (Runnable) first;
                Runnable secondTask = (Runnable) second;
                // Every pair of tasks compares equal, so the queue imposes no priority between
                // them.
                return 0;
            }
        };
    }

    private static final TaskExecutor SHARED = new TaskExecutor();

    /** Runs the task on the shared pool. */
    public static void execute(Runnable task) {
        SHARED.executor.execute(task);
    }

    public TaskExecutor() {
        if (this.executor == null) {
            // The 5 is only the initial capacity of an unbounded queue; offers never fail, so the
            // pool does not start threads beyond CORE_POOL_SIZE.
            this.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new PriorityBlockingQueue(5, PRIORITY_COMPARATOR));
        }
    }
}
