package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * Crash capture of the app: an uncaught exception is written to the app log, then handed on to
 * the handler that was there before (the platform's, which ends the process).
 */
public class CrashReporter2 {
    private static boolean installed;

    public static synchronized void init(Application application, boolean enabled) {
        if (!enabled || installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReporter", "uncaught in " + thread.getName() + " of " + application.getPackageName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
