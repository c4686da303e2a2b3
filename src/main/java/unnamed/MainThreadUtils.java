package unnamed;

import android.os.Looper;

/**
 * Get information about whether the current thread is the main thread.
 */
public class MainThreadUtils {
    private static volatile Thread sMainThread;

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new RuntimeException("Must be called on the UI thread");
        }
    }

    /**
     * The main thread is looked up once and then reused. Two racing first calls both store the
     * same thread.
     */
    public static boolean isMainThread() {
        if (sMainThread == null) {
            sMainThread = Looper.getMainLooper().getThread();
        }
        return Thread.currentThread() == sMainThread;
    }

}
