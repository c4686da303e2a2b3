/*
 * Process-wide scheduler that runs delayed or repeating tasks on a single-thread
 * ScheduledThreadPoolExecutor. schedule wraps each task in a runner, submits it, and records both
 * the runner and its future in concurrent maps keyed by the task. The runner logs the execution
 * time or any failure. After a one-shot task runs, the runner removes that task's entries.
 * Repeating tasks keep their entries.
 */
package unnamed;

import com.bytedance.common.utility.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static TaskScheduler instance;
    private static final String TAG = "kfa";
    // 保存任务和future的Map
    private ConcurrentHashMap<DelayedTask2, ScheduledFuture> futures = new ConcurrentHashMap<>();
    private ConcurrentHashMap<DelayedTask2, Runnable> runnables = new ConcurrentHashMap<>();

    // 使用ScheduledThreadPoolExecutor作为任务线程池
    private ScheduledThreadPoolExecutor executor =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory2("frontier"));

    private TaskScheduler() {

    }

    /**
     * Double-checked locking creates the single instance lazily on first call.
     */
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void schedule(DelayedTask2 task) {
        if (task == null) {
            return;
        }
        try {
            Runnable r = new ScheduledTaskRunner(task);
            ScheduledFuture future;
            // Repeating tasks use a fixed delay, so the interval is counted from the end of one
            // run to the start of the next. With one thread, runs never overlap.
            if (task.isRepeating()) {
                future = executor.scheduleWithFixedDelay(r, task.getDelayMillis(),
                        task.getIntervalMillis(), TimeUnit.MILLISECONDS);
            } else {
                future = executor.schedule(r, task.getDelayMillis(), TimeUnit.MILLISECONDS);
            }

            // The maps are keyed by the task, so scheduling an equal task again replaces its
            // stored runner and future.
            runnables.put(task, r);
            futures.put(task, future);
        } catch (Throwable throwable) {
            Logger.e(TAG, "sendTask failed.", throwable);
        }
    }

    private class ScheduledTaskRunner implements Runnable {

        private DelayedTask2 task;

        private ScheduledTaskRunner(DelayedTask2 task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Every Throwable is caught because an exception escaping a fixed-delay runnable would
            // stop all its later executions.
            try {
                long start = System.currentTimeMillis();
                task.run();
                if (Logger.debug()) {
                    Logger.d(TAG, "Task execute time: " + (System.currentTimeMillis() - start));
                }
            } catch (Throwable t) {
                Logger.e(TAG,
                        "thread " + Thread.currentThread().getName() + " exception", t);
            } finally {
                // Only non-repeating tasks are removed, and the finally block removes them even
                // when run throws.
                if (!task.isRepeating()) {
                    futures.remove(task);
                    runnables.remove(task);
                }
            }
        }

    }
}
