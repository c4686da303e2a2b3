package unnamed;

/**
 * Where monitoring code gets its task pools and wraps plain work into named tasks.
 */
public class TaskScheduler3 {

    public static MonitorTaskManager getTaskManager() {
        return ApmTaskManager.getInstance();
    }

    public static ScheduledTask createTask(final String name, final Runnable work) {
        return new ScheduledTask() {
            @Override
            public String getTaskName() {
                return name;
            }

            @Override
            public void run() {
                work.run();
            }
        };
    }
}
