/*
 * Static logging front for push code that writes every message as the caller's prefix, a
 * tab-marked separator and the text. After init has been called with isDebug true, every call goes
 * straight to ALog regardless of level. Otherwise a message is first checked against logLevel and
 * then written to the logger only when debugMode or forceLog is set. The tag is empty until init
 * derives it from the current process name suffix.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.agilelogger.ALog;
import com.ss.android.message.util.ToolUtils;

public class PushLogFacade {

    /**
     * Receives messages only on the non-ALog path.
     */
    private static PushSdkLogger logger = new BDPushLogger();
    /**
     * Stays empty until init, and init fills it only while it is still empty, so the first init
     * decides the tag.
     */
    private static String tag = "";
    /**
     * A message is dropped when this value is above the call's own level. With the default DEBUG,
     * verbose is dropped, while debug, info, warn and error pass. After setLogLevel(Log.WARN),
     * debug and info are dropped too.
     */
    private static int logLevel = Log.DEBUG;
    private static boolean debugMode = false;
    private static boolean forceLog = false;


    private static boolean useAgileLog = false;

    /**
     * isDebug chooses the ALog route for all later calls, whatever logLevel and forceLog are set
     * to.
     */
    public static void init(Context context, boolean isDebug) {
        useAgileLog = isDebug;
        if (TextUtils.isEmpty(tag)) {
            tag = "BDPush-" + ToolUtils.getCurProcessNameSuffix(context);
        }
    }

    public static boolean isForceLog() {
        return forceLog;
    }

    public static void setForceLog(boolean forceLog) {
        PushLogFacade.forceLog = forceLog;
    }

    public static void setLogLevel(int logLevel) {
        PushLogFacade.logLevel = logLevel;
    }

    public static void logDebug(String msg) {
        logDebugWithTag("", msg);
    }

    public static void logDebugWithTag(String f, String msg) {
        if (useAgileLog) {
            ALog.d(tag, f + "\t>>>\t" + msg);
        } else {
            if (logLevel > Log.DEBUG) return;
            if (debugMode || forceLog) {
                logger.d(tag, f + "\t>>>\t" + msg);
            }
        }
    }

    public static void logError(String msg) {
        logErrorWithTag("", msg);
    }

    public static void logErrorWithThrowable(String f, String msg, Throwable t) {
        // Passes tag as the prefix, so the text reads tag, separator, f, separator, msg, followed
        // directly by the throwable's message with no separator. t must not be null because
        // getMessage is called on it directly.
        logErrorWithTag(tag, f + "\t>>>\t" + msg + t.getMessage());
    }

    public static void logErrorWithTag(String f, String msg) {
        if (useAgileLog) {
            ALog.e(tag, f + "\t>>>\t" + msg);
        } else {
            if (logLevel > Log.ERROR) return;
            if (debugMode || forceLog) {
                // On the logger route this separator ends in a space instead of a tab, unlike the
                // other levels.
                logger.e(tag, f + "\t>>> " + msg);
            }
        }
    }

    public static void logInfo(String msg) {
        logInfoWithTag("", msg);
    }

    public static void logInfoWithTag(String f, String msg) {
        if (useAgileLog) {
            ALog.i(tag, f + "\t>>>\t" + msg);
        } else {
            if (logLevel > Log.INFO) return;
            if (debugMode || forceLog) {
                logger.i(tag, f + "\t>>>\t" + msg);
            }
        }
    }

    public static void logInfoWithThrowable(String f, String msg, Throwable t) {
        // A null throwable is written as the word null instead of its message.
        logInfoWithTag(PushLogFacade.tag, f + "\t>>>\t" + msg + "\t>>>\t" + (t == null ? "null" : t.getMessage()));
    }

    public static void logVerbose(String msg) {
        logVerboseWithTag("", msg);
    }

    public static void logVerboseWithTag(String f, String msg) {
        if (useAgileLog) {
            ALog.v(tag, f + "\t>>>\t" + msg);
        } else {
            if (logLevel > Log.VERBOSE) return;
            if (debugMode || forceLog) {
                logger.v(tag, f + "\t>>>\t" + msg);
            }
        }
    }

    public static void logWarnWithTag(String f, String msg) {
        if (useAgileLog) {
            ALog.w(tag, f + "\t>>>\t" + msg);
        } else {
            if (logLevel > Log.WARN) return;
            if (debugMode || forceLog) {
                logger.w(tag, f + "\t>>>\t" + msg);
            }
        }
    }
}
