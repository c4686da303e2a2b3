package unnamed;

import java.util.List;

/**
 * Logging contract: each method takes a message string and varargs arguments, plus some mix of an
 * int code, a list of tag strings and a Throwable.
 */
public interface AppLogLogger {
    void logTagged(int i, List<String> list, String str, Object... objArr);

    void logTaggedInfo(int i, List<String> list, String str, Object... objArr);

    void logMessage(String str, Object... objArr);

    void logLevelMessage(int i, String str, Object... objArr);

    void logLevelDetail(int i, String str, Object... objArr);

    void logError(String str, Throwable th, Object... objArr);

    void logWarning(String str, Object... objArr);

    void logTaggedList(int i, List<String> list, String str, Object... objArr);

    void logListMessage(List<String> tag, String format, Object... args);

    void logListInfo(List<String> tag, String str, Object... objArr);

    void logCodeMessage(int i, String str, Object... objArr);

    void logListError(List<String> tag, String str, Throwable th, Object... objArr);

    void logListDebug(List<String> tag, String str, Object... objArr);

    void logCodeDetail(int i, String str, Object... objArr);

    void logTaggedCode(int i, List<String> list, String str, Object... objArr);

    void logTrace(String str, Object... objArr);

    void logCodeTrace(int i, String str, Object... objArr);

    /**
     * The Throwable is a separate parameter before the varargs, so it is never taken as one of the
     * message arguments.
     */
    void logTaggedError(int i, List<String> list, String str, Throwable th, Object... objArr);

    void logListVerbose(List<String> list, String str, Object... objArr);

    void logCodeError(int i, String str, Throwable th, Object... objArr);

    /**
     * This is the only member that logs nothing; it takes just a single string.
     */
    void setAppId(String str);
}
