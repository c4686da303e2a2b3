/*
 * Wraps Runnables in named, prioritized ApmTask objects whose run reports completion or failure to
 * the monitor that TaskManager provides, plus helpers for describing a task and for debug logging.
 */
package unnamed;

import java.util.Locale;

public class TaskUtils {
    public static ErrorHandler getMonitor() {
        return TaskManager.getInstance();
    }

    public static String describeTask(ApmTask task) {
        if (null == task) {
            return "null";
        }
        // Formats as "name, priority"; a null task gives the text "null".
        return task.getName() + ", " + task.getPriority();
    }

    public static void logDebug(ApmLogger logger, String tag, String msg) {
        // Logs only with a logger in debug mode, prefixing the message with the calling thread's
        // name.
        if (logger == null || !logger.isDebug()) {
            return;
        }
        String caller = Thread.currentThread().getName();
        logger.onLog(tag, String.format(Locale.CHINA, "[callerThread: %s] \n %s", caller, msg));
    }

    /**
     * 创建一个轻量任务
     */
    public static ApmTask createLightweightTask(String name, Runnable task) {
        return createTask(TaskPriority.LIGHT_WEIGHT, name, task);
    }

    /**
     * 创建一个IO任务
     */
    public static ApmTask createIoTask(String name, Runnable task) {
        return createTask(TaskPriority.IO, name, task);
    }

    /**
     * 创建一个task
     * @param priority 优先级
     * @return 使用者可以获取到task内的Name和Priority
     */
    public static ApmTask createTask(TaskPriority priority, String taskName, Runnable task) {
        // The returned task captures priority, name and runnable, so getName and getPriority
        // return exactly what was passed in.
        return new ApmTask() {
            @Override
            public String getName() {
                return taskName;
            }

            @Override
            public TaskPriority getPriority() {
                return priority;
            }

            @Override
            public void run() {
                try {
                    // A null runnable makes run a no-op with no onTaskEnd; onTaskEnd fires only
                    // after the runnable returns normally.
                    if (task != null) {
                        task.run();
                        ErrorHandler monitor = TaskUtils.getMonitor();
                        if (null != monitor) {
                            monitor.onTaskEnd();
                        }
                    }
                } catch (Throwable error) {
                    // Errors from the runnable or from onTaskEnd are reported under this tag
                    // instead of propagating to the executing thread.
                    TaskUtils.getMonitor().reportError(error, "APM_INNER_ERROR_async_task");
                }
            }
        };
    }
}
