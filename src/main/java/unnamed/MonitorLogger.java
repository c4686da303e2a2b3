/*
 * Logging contract with one method per level; MonitorLogHelper forwards its static calls here,
 * though not always to the same-named method.
 */
package unnamed;

public interface MonitorLogger {

    public void logDebug(String tag, String... args);

    public void logError(String tag, Throwable e, String... args);

    public void logVerbose(String tag, String... args);

    public void logInfo(String tag, String... args);

    public void logWarning(String tag, String... args);
}
