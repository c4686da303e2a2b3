/*
 * Declares a logging contract with no implementation here: every method returns void and takes a
 * message string followed by varargs arguments, with variants that also take an int, a list of
 * strings, a Throwable, or a mix of these. setAppId is the only member that takes no message.
 * Implementations receive calls in whatever order callers make them.
 */
package unnamed;

import java.util.List;

public interface AppLogLogger {
    void logTagged(int i, List<String> tags, String message, Object... args);

    void logTaggedInfo(int i, List<String> tags, String message, Object... args);

    void logMessage(String message, Object... args);

    void logLevelMessage(int i, String message, Object... args);

    void logLevelDetail(int i, String message, Object... args);

    /**
     * The Throwable is declared before the varargs, so a throwable passed in this slot is never
     * part of args.
     */
    void logError(String message, Throwable throwable, Object... args);

    void logWarning(String message, Object... args);

    void logTaggedList(int i, List<String> tags, String message, Object... args);

    void logListMessage(List<String> tag, String format, Object... args);

    void logListInfo(List<String> tag, String message, Object... args);

    void logCodeMessage(int i, String message, Object... args);

    void logListError(List<String> tag, String message, Throwable throwable, Object... args);

    void logListDebug(List<String> tag, String message, Object... args);

    void logCodeDetail(int i, String message, Object... args);

    void logTaggedCode(int i, List<String> tags, String message, Object... args);

    void logTrace(String message, Object... args);

    void logCodeTrace(int i, String message, Object... args);

    /**
     * Takes the int, the tag list and the Throwable together, before the varargs.
     */
    void logTaggedError(int i, List<String> tags, String message, Throwable throwable, Object... args);

    void logListVerbose(List<String> tags, String message, Object... args);

    void logCodeError(int i, String message, Throwable throwable, Object... args);

    void setAppId(String appId);
}
