package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of monitoring tasks on its own named threads. A task posted again while it still waits
 * replaces the waiting run; removeTask drops it. With an executor set, tasks posted now run there.
 */
public class TaskThreadPool extends ScheduledThreadPoolExecutor implements TaskPool {
    private final NamedTask threads;
    private final Map<ScheduledTask, ScheduledFuture<?>> waiting = new ConcurrentHashMap<>();
    private TaskLogger logger;
    private volatile ExecutorService executor;

    public TaskThreadPool(int size, NamedTask threads) {
        super(size, threads);
        this.threads = threads;
    }

    public void setLogger(TaskLogger logger) {
        this.logger = logger;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public long getThreadId() {
        return threads.getThreadId();
    }

    private Runnable timed(final ScheduledTask task) {
        return () -> {
            waiting.remove(task);
            long start = System.currentTimeMillis();
            try {
                task.run();
            } finally {
                threads.onTaskDone(task.getTaskName(), System.currentTimeMillis() - start);
            }
        };
    }

    @Override
    public void post(ScheduledTask task) {
        removeTask(task);
        ExecutorService other = executor;
        if (other != null) {
            other.execute(timed(task));
        } else {
            execute(timed(task));
        }
    }

    @Override
    public void postDelayed(ScheduledTask task, long delayMillis) {
        removeTask(task);
        waiting.put(task, schedule(timed(task), delayMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public void removeTask(ScheduledTask task) {
        ScheduledFuture<?> future = waiting.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Drops the waiting run, then runs the task after afterDelay and every intervalDuration.
     */
    @Override
    public void removeTask(ScheduledTask task, long afterDelay, long intervalDuration) {
        removeTask(task);
        waiting.put(task, scheduleWithFixedDelay(task, afterDelay, intervalDuration, TimeUnit.MILLISECONDS));
    }
}
