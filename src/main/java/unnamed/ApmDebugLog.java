/*
 * Static logging switchboard holding an enabled flag and a debug flag. The log methods have empty
 * bodies, isDebugMode always returns false and getConfig always returns null.
 */
package unnamed;

public class ApmDebugLog {
    private static boolean enabled = true;
    private static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Any non-null config turns logging on, but the config itself is not kept; null leaves the
     * flag as it was.
     */
    public static void setConfig(ConfigHolder2 config) {
        if (config != null) {
            enabled = true;
        }
    }

    public static ConfigHolder2 getConfig() {
        return null;
    }

    public static void logEvent(ApmLogEvent event) {
    }

    public static void logDebug(String tag, String msg) {
    }


    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
