/*
 * Thread pool that ignores shutdown requests, so it keeps accepting and running tasks for as long
 * as it exists. The six-argument constructor rejects overflow with AbortPolicy; the seven-argument
 * one takes the caller's handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UnstoppableThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Shared by the six-argument constructor. AbortPolicy throws RejectedExecutionException when
     * the queue is full and the pool is at its maximum thread count.
     */
    private static final RejectedExecutionHandler rejectionHandler = new ThreadPoolExecutor.AbortPolicy();

    public UnstoppableThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, rejectionHandler);
    }

    /**
     * The body is empty, so the pool stays in the running state and later execute calls are still
     * accepted.
     */
    @Override // java.util.concurrent.ExecutorService
    public void shutdown() {
    }

    /**
     * Returns a new empty list without interrupting workers or draining the queue, so queued tasks
     * still run.
     */
    @Override // java.util.concurrent.ExecutorService
    public List<Runnable> shutdownNow() {
        return new ArrayList();
    }

    public UnstoppableThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
