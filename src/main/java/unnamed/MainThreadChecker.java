/*
 * Tells whether the caller is on the Android main looper's thread. That thread is looked up lazily
 * on first use and cached, and checkMainThread throws if a UI-only call comes from any other
 * thread.
 */
package unnamed;

import android.os.Looper;

public class MainThreadChecker {
    private static volatile Thread mainThread;

    public static boolean isMainThread() {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return Thread.currentThread() == mainThread;
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new RuntimeException("Must be called on the UI thread");
        }
    }
}
