package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the named threads of one monitoring pool and tells its listener how long each task ran.
 */
public class NamedTask implements ThreadFactory {
    public interface DurationListener {
        void onDuration(long duration);
    }

    private final String name;
    private final AtomicInteger count = new AtomicInteger();
    private TaskLogger logger;
    private DurationListener durationListener;
    private volatile long lastThreadId = -1;

    public NamedTask(String name) {
        this.name = name;
    }

    public void setLogger(TaskLogger logger) {
        this.logger = logger;
    }

    public void setDurationListener(DurationListener listener) {
        this.durationListener = listener;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "apm-" + name + "-" + count.incrementAndGet());
        lastThreadId = thread.getId();
        return thread;
    }

    /** The id of the thread made last, -1 before the first. */
    public long getThreadId() {
        return lastThreadId;
    }

    void onTaskDone(String taskName, long duration) {
        if (durationListener != null) {
            durationListener.onDuration(duration);
        }
        if (logger != null && logger.isDebug()) {
            logger.log(name, taskName + " took " + duration + " ms");
        }
    }
}
