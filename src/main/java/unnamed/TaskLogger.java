/*
 * Logging contract pairing a debug-mode query with writing a tagged message.
 */
package unnamed;

public interface TaskLogger {
    boolean isDebug();
    void log(String tag, String content);
}
