/*
 * Lazily starts one shared background thread with a looper and hands out that thread, a Handler
 * bound to its looper, or an Executor built on that handler. Each public getter takes the class
 * lock before calling ensureStarted, so the thread is created at most once and all three values
 * are set together.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MonitorThread extends HandlerThread {
    /**
     * All three fields stay null until the first ensureStarted call, then are set once and never
     * replaced.
     */
    private static HandlerExecutor executor = null;
    private static MonitorThread instance = null;
    private static Handler handler = null;

    private MonitorThread() {
        super("helios.monitor", 0);
    }

    /* Lazily starts the shared thread and creates its handler and executor. */
    private static void ensureStarted() {
        // Runs only under the class lock held by the getters, so two callers cannot both see null
        // here.
        if (instance != null) {
            return;
        }

        MonitorThread thread = new MonitorThread();
        instance = thread;
        thread.start();

        // getLooper blocks until the just-started thread has prepared its looper, so the handler
        // gets a live looper.
        Looper looper = instance.getLooper();
        handler = new Handler(looper);
        executor = new HandlerExecutor(handler);
    }

    public static Handler getHandler() {
        synchronized (MonitorThread.class) {
            ensureStarted();

            return handler;
        }
    }

    public static MonitorThread getInstance() {
        synchronized (MonitorThread.class) {
            ensureStarted();

            return instance;
        }
    }

    public static Executor getExecutor() {
        synchronized (MonitorThread.class) {
            ensureStarted();

            return executor;
        }
    }

}
