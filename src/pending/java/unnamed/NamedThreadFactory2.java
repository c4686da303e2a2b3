/*
 * Creates threads that all carry the name APM_ plus the given prefix, tell an optional listener
 * their id, and report any exception the task throws instead of letting it escape.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory2 implements ThreadFactory {

    private ThreadIdListener listener;
    private final String namePrefix;

    public final String className = this.getClass().getSimpleName();

    /**
     * The hook argument is ignored.
     */
    public void setHook(ApmLogger hook) {
    }

    public void setListener(NamedThreadFactory2.ThreadIdListener listener) {
        this.listener = listener;
    }

    public NamedThreadFactory2(@NonNull String namePrefix) {
        this.namePrefix = "APM_" + namePrefix;
    }

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Priority 10 on Android's nice scale runs the thread below default priority; the
                // listener is read when the thread starts, so one set after newThread is still
                // notified.
                android.os.Process.setThreadPriority(10);
                if (listener != null) {
                    listener.onThreadStart(Thread.currentThread().getId());
                }

                try {
                    if (task != null) {
                        task.run();
                    }
                } catch (Throwable e) {
                    TaskUtils.getMonitor().reportError(e, "APM_INNER_ERROR_async_task");
                }
            }
        }, namePrefix);
    }

    public interface ThreadIdListener {
        void onThreadStart(long threadId);
    }
}
