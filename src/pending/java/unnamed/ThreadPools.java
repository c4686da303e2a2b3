/*
 * Shared thread pools, each built lazily on first use. Both pools take the same unbounded work
 * queue, a factory that makes named non-daemon threads at normal priority, and a rejection handler
 * that sends refused tasks to a new cached pool. Callers reach the single-core pool through
 * getSingleThreadExecutor.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公共线程组件
 */
public class ThreadPools {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * A non-positive processor count is treated as 1, so the sizes below start from at least 1.
     */
    public static final int SAFE_CPU_COUNT = CPU_COUNT > 0 ? CPU_COUNT : 1;
    /**
     * Example with 8 processors: min(7, 6) = 6, max(2, 6) = 6, giving 12. With 1 to 3 processors
     * the floor of 2 gives 4.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(SAFE_CPU_COUNT - 1, 6)) * 2;//线程池中核心保留线程数
    /**
     * The same clamped value times 4 plus 1: 25 for 8 processors, 9 for 1 to 3.
     */
    public static final int MAX_POOL_SIZE=Math.max(2, Math.min(SAFE_CPU_COUNT - 1, 6)) * 4+1;//线程池中可创建的最大线程数

    //空闲线程的存活时间（秒）
    private static final long KEEP_ALIVE_TIME_S = 30L;

    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();
    private static final NamedThreadFactory THREAD_FACTORY = new NamedThreadFactory("AppLogDefaultExecutors");
    private static final RejectedExecutionHandler REJECTION_HANDLER = new RejectedExecutionHandler() {
        //当阻塞队列已满并且线程池中的线程数目已经达到maximumPoolSize时，如何处理新提交的任务
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Each rejected task gets a fresh cached pool and runs there instead of being dropped.
            Executors.newCachedThreadPool().execute(r);
        }
    };

    private static final LazyValue<AppThreadPoolExecutor> POOL_EXECUTOR =
            new LazyValue<AppThreadPoolExecutor>() {

                @Override
                protected AppThreadPoolExecutor create(Object... params) {
                    AppThreadPoolExecutor executor = new AppThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                            KEEP_ALIVE_TIME_S, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, REJECTION_HANDLER);
                    // Core threads may also exit after 30 idle seconds.
                    executor.allowCoreThreadTimeOut(true);
                    return executor;
                }
            };

    private static final LazyValue<AppThreadPoolExecutor> SINGLE_EXECUTOR =
            new LazyValue<AppThreadPoolExecutor>() {

                @Override
                protected AppThreadPoolExecutor create(Object... params) {
                    AppThreadPoolExecutor executor =
                            new AppThreadPoolExecutor(1, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, REJECTION_HANDLER);
                    executor.allowCoreThreadTimeOut(true);
                    return executor;
                }
            };

    public static ExecutorService getSingleThreadExecutor() {
        return SINGLE_EXECUTOR.get();
    }

    /**
     * Thread names follow prefix-poolNumber-Thread-n, with both counters starting at 1. The first
     * factory's first thread is named AppLogDefaultExecutors-1-Thread-1.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final String namePrefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;

        NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group if one is installed, otherwise the
            // creating thread's group.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = name + "-" + POOL_NUMBER.getAndIncrement() + "-Thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the size to the VM.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status and priority from their creator. Resetting them
            // keeps pool threads non-daemon at normal priority (5).
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }

}
