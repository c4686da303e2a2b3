/*
 * A process-wide singleton that owns one background AsyncThread and uses it both to run posted
 * tasks and to fire a repeating timer. Once a listener has been added, every registered
 * TimeListener receives the current time each intervalMillis, which is 30 seconds. Each tick
 * re-posts itself while running is true. The copy-on-write set lets a tick iterate safely while
 * listeners are being added, and adding the same listener twice keeps only one entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class AsyncEventManager2 {
    private static long intervalMillis = 30000;
    private AsyncThread executor;
    private volatile boolean running = true;
    CopyOnWriteArraySet<TimeListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Iterator<TimeListener> it = AsyncEventManager2.this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onTimeEvent(System.currentTimeMillis());
                }
                if (AsyncEventManager2.this.running) {
                    AsyncEventManager2.this.executor.postDelayed(this, AsyncEventManager2.intervalMillis);
                }
            } catch (OutOfMemoryError e) {
            }
        }
    };

    private AsyncEventManager2() {
        AsyncThread thread = new AsyncThread("AsyncEventManager-Thread");
        this.executor = thread;
        thread.start();
    }

    public static AsyncEventManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(TimeListener timeListener) {
        if (timeListener != null) {
            try {
                this.listeners.add(timeListener);
                if (this.running) {
                    // Any pending tick is removed before the new post. This means each addition
                    // restarts the 30-second wait, and at most one tick stays queued.
                    this.executor.removeCallbacks(this.timeRunnable);
                    this.executor.postDelayed(this.timeRunnable, intervalMillis);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null runnable is dropped silently. Posted tasks share the thread with the timer ticks and
     * run in order with them.
     */
    public void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        this.executor.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        this.executor.postDelayed(runnable, delayMillis);
    }

    /**
     * The holder class defers creating the instance, and starting its thread, until getInstance is
     * first called.
     */
    private static final class SingletonHolder {
        static final AsyncEventManager2 INSTANCE = new AsyncEventManager2();
    }
}
