/*
 * A base class for Runnable tasks that submit themselves to one of two static pools shared by all
 * subclasses. A task built with fixedMode false (the default) goes to an unbounded cached pool,
 * and one built with true goes to a five-thread fixed pool. Each pool gets its threads from a
 * NamedThreadFactory with its own name prefix.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadIncubatorTask implements Runnable {

    static final ExecutorService cachedPool = Executors.newCachedThreadPool(new NamedThreadFactory("CJThreadIncubator-cached", true));

    /**
     * Caps concurrency at five, so further fixed-mode tasks wait in the pool's queue.
     */
    static final ExecutorService fixedPool = Executors.newFixedThreadPool(5, new NamedThreadFactory("CJThreadIncubator-fixed", true));

    private final boolean fixedMode;

    protected static final AtomicInteger threadCounter = new AtomicInteger();

    public ThreadIncubatorTask() {
        this(false);
    }

    public ThreadIncubatorTask(boolean fixedMode) {
        this.fixedMode = fixedMode;
    }

    /**
     * The Future returned by submit is discarded, so an exception thrown from run is captured in
     * it and never rethrown here.
     */
    public void execute() {
        if (fixedMode) {
            fixedPool.submit(this);
        } else {
            cachedPool.submit(this);
        }
    }
}
