/*
 * Builds threads named by prefix and running number. With daemon false each thread is forced
 * non-daemon at normal priority; otherwise it keeps the daemon flag and priority inherited from
 * the calling thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private AtomicInteger threadCounter;
    private String namePrefix;
    private boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        threadCounter = new AtomicInteger();
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable task) {
        // The counter starts at 0, so names run prefix-1, prefix-2 and stay unique across
        // concurrent calls.
        int i = threadCounter.incrementAndGet();

        String name = namePrefix + "-" + i;
        Thread t = new Thread(task, name);

        if (!daemon) {
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
        }

        return t;
    }
}
