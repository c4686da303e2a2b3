/*
 * Logs through ALog at debug, error and info levels, and swallows any Throwable a logging call
 * raises so that it does not reach the caller. Tags get a "cjpay-" prefix, so tag "pay" is logged
 * as "cjpay-pay". Only info() lets the caller skip the prefix.
 */
package unnamed;

import android.util.Log;

import com.ss.android.agilelogger.ALog;

public class CjLogger {

    /**
     * Joined to each tag with a hyphen; it is not final, but no code shown reassigns it.
     */
    private static String TAG_PREFIX = "cjpay";

    public static void debug(String tag, String content) {
        try {
            ALog.d(TAG_PREFIX + "-" + tag, content);
        } catch (Throwable ignored) {
        }
    }

    public static void debugWithThrowable(String tag, String content, Throwable throwable) {
        try {
            // The stack trace goes after a newline in the same message, so one log entry carries
            // both the text and the trace.
            ALog.d(TAG_PREFIX + "-" + tag, content + "\n" + Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
        }
    }

    public static void error(String tag, String content) {
        try {
            ALog.e(TAG_PREFIX + "-" + tag, content);
        } catch (Throwable ignored) {
        }
    }

    public static void errorWithThrowable(String tag, String content, Throwable throwable) {
        try {
            ALog.e(TAG_PREFIX + "-" + tag, content + "\n" + Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
        }
    }

    public static void info(String tag, String content, boolean needPrefix) {
        try {
            // With needPrefix false the tag is passed as given, for callers whose tags already
            // match another scheme.
            if (!needPrefix) {
                ALog.i(tag, content);
            } else {
                ALog.i(TAG_PREFIX + "-" + tag, content);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void infoWithTag(String tag, String content) {
        try {
            ALog.i(TAG_PREFIX + "-" + tag, content);
        } catch (Throwable ignored) {
        }
    }
}
