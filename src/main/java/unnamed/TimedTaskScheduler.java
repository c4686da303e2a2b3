/*
 * Keeps one scheduler per MonitorType, each on its own daemon thread, so tasks of one type run one
 * after another. schedule records each task's future in the tasks map, and cancel removes and
 * stops it. This lets schedule replace an earlier run of the same task.
 */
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
public class TimedTaskScheduler {
    private static final Map<MonitorType, TimedTaskScheduler> QUEUES = new ConcurrentHashMap<>();

    private final ScheduledExecutorService executor;
    private final Map<TimedTask, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    private TimedTaskScheduler(final MonitorType type) {
        // The thread is a daemon, so it doesn't keep the JVM alive.
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "apm-" + type.name().toLowerCase());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static TimedTaskScheduler getScheduler(MonitorType type) {
        // ConcurrentHashMap's computeIfAbsent creates at most one scheduler, and so one thread,
        // per type, even under concurrent calls.
        return QUEUES.computeIfAbsent(type, TimedTaskScheduler::new);
    }

    public static TimedTaskScheduler getQueue(MonitorType type) {
        return getScheduler(type);
    }

    public static TimedTaskScheduler getInstance(MonitorType type) {
        return getScheduler(type);
    }

    /**
     * A task already scheduled here is rescheduled from now.
     */
    public void schedule(TimedTask task) {
        cancel(task);
        // Repeating tasks use a fixed delay: each run starts one period after the previous run
        // ends, so runs never overlap.
        ScheduledFuture<?> future = task.isRepeating()
                ? executor.scheduleWithFixedDelay(task, task.getDelay(), task.getPeriod(), TimeUnit.MILLISECONDS)
                : executor.schedule(task, task.getDelay(), TimeUnit.MILLISECONDS);
        tasks.put(task, future);
    }

    public void cancel(TimedTask task) {
        ScheduledFuture<?> future = tasks.remove(task);
        if (future != null) {
            // With false, a run already in progress finishes; only later runs are stopped.
            future.cancel(false);
        }
    }
}
