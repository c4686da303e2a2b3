/*
 * Logging helpers that write to Android's Log under the tag "npth". Every method checks
 * CrashRuntime's config manager on each call and does nothing unless debug mode is on, so these
 * logs cost little and print nothing otherwise.
 */
package unnamed;

import android.util.Log;

import com.bytedance.crash.CrashRuntime;

public final class NpthLog {
    /**
     * String.valueOf turns a null argument into "null" rather than throwing.
     */
    public static void debug(Object o) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.d("npth", String.valueOf(o));
        }
    }

    /**
     * The message and the object are joined with one space, and a null o prints as "null".
     */
    public static void error(String message, Object o) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.e("npth", message + " " + o);
        }

    }

    /**
     * Passes t to Log.e so its stack trace is printed after the joined text.
     */
    public static void errorWithThrowable(String message, Object o, Throwable t) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.e("npth", message + " " + o, t);
        }
    }

    public static void errorCatch(Throwable t) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.e("npth", "NPTH Catch Error", t);
        }
    }

    public static void info(String message, Object o) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.i("npth", message + " " + o);
        }
    }

    public static void infoObject(Object o) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.i("npth", String.valueOf(o));
        }
    }

    public static void warn(String w) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.w("npth", w);
        }
    }

    /**
     * Same fixed text as errorCatch, but at warn level; ExceptionReporter's worker uses it for its
     * own failures.
     */
    public static void warnCatch(Throwable t) {
        if (CrashRuntime.getConfigManager().isDebugMode()) {
            Log.w("npth", "NPTH Catch Error", t);
        }
    }
}
