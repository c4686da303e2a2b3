package unnamed;

/**
 * Push logger
 */
public class PushLogger {
    private static String tag = "PushNotification";

    /**
     * Static method to log
     */
    public static void log(String logKey, String msg) {
        // Logs the key and message joined by a tab, ">>>" and a tab, under the fixed tag.
        PushLogFacade.logDebugWithTag(tag, logKey + "\t>>>\t" + msg);
    }
}
