/*
 * Lazily creates and starts one shared BackgroundHandler on first use and hands out either it or
 * its underlying HandlerThread. Double-checked locking on the class lets concurrent first callers
 * start it only once.
 */
package unnamed;

import android.os.HandlerThread;

public class DefaultThreadHolder {

    /**
     * Volatile so the unlocked null checks see a fully constructed, started instance.
     */
    private static volatile BackgroundHandler thread;

    public static BackgroundHandler getThread() {
        if (thread == null) {
            getOrCreateThread();
        }
        return thread;
    }

    public static HandlerThread getOrCreateThread() {
        if (thread == null) {
            synchronized (DefaultThreadHolder.class) {
                if (thread == null) {
                    thread = new BackgroundHandler("default_npth_thread");
                    thread.start();
                }
            }
        }
        return thread.getThread();
    }
}
