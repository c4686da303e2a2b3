package unnamed;

/**
 * One pool of monitoring tasks: run now, run later, or drop a task still waiting.
 */
public interface TaskPool {
    void post(ScheduledTask task);

    void postDelayed(ScheduledTask task, long delayMillis);

    void removeTask(ScheduledTask task);

    void removeTask(ScheduledTask task, long afterDelay, long intervalDuration);
}
