package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One single-thread queue per MonitorType for timed monitoring work: a TimedTask runs after its
 * delay, and again every period when it repeats, until cancelled.
 */
public class TaskScheduler2 {
    private static final Map<MonitorType, TaskScheduler2> QUEUES = new ConcurrentHashMap<>();

    private final ScheduledExecutorService executor;
    private final Map<TimedTask, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    private TaskScheduler2(final MonitorType type) {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "apm-" + type.name().toLowerCase());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static TaskScheduler2 getScheduler(MonitorType type) {
        return QUEUES.computeIfAbsent(type, TaskScheduler2::new);
    }

    public static TaskScheduler2 getQueue(MonitorType type) {
        return getScheduler(type);
    }

    public static TaskScheduler2 getInstance(MonitorType type) {
        return getScheduler(type);
    }

    /**
     * A task already scheduled here is rescheduled from now.
     */
    public void schedule(TimedTask task) {
        cancel(task);
        ScheduledFuture<?> future = task.isRepeating()
                ? executor.scheduleWithFixedDelay(task, task.getDelay(), task.getPeriod(), TimeUnit.MILLISECONDS)
                : executor.schedule(task, task.getDelay(), TimeUnit.MILLISECONDS);
        tasks.put(task, future);
    }

    public void cancel(TimedTask task) {
        ScheduledFuture<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
