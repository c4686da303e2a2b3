/*
 * Implements the Logger method family by sending every logging call to writeLog with a level from
 * 0 to 4, a code, optional tags and an optional throwable. Many methods chain through others
 * first, so the level that is written comes from the last method in the chain, not from the one
 * called. getLogger returns the shared instance produced by a LazySingleton whose create builds a
 * GlobalLogger.
 */
package unnamed;

import java.util.List;

public class LoggerBase extends AbstractLogger {

    /**
     * The create override ignores its args and always builds a new GlobalLogger.
     */
    private static final LazySingleton<Logger> loggerHolder = new LazySingleton<Logger>() {
        @Override
        protected Logger create(Object... args) {
            return new GlobalLogger();
        }
    };

    public static Logger getLogger() {
        return loggerHolder.get();
    }

    /**
     * Level 0 is reached only here, directly or through logCodeDetail; writeLog takes code, level,
     * tags, throwable, message, values in that order.
     */
    public void verbose(int code, List<String> tags, String message, Object... values) {
        writeLog(code, 0, tags, null, message, values);
    }

    @Override
    public void logListVerbose(List<String> tags, String message, Object... values) {
        logTaggedInfo(0, tags, message, values);
    }

    @Override
    public void logCodeDetail(int code, String message, Object... values) {
        verbose(code, null, message, values);
    }

    @Override
    public void logTaggedCode(int code, List<String> tags, String message, Object... values) {
        writeLog(code, 1, tags, null, message, values);
    }

    @Override
    public void logTaggedList(int code, List<String> tags, String message, Object... values) {
        writeLog(code, 2, tags, null, message, values);
    }

    @Override
    public void logTaggedInfo(int code, List<String> tags, String message, Object... values) {
        writeLog(code, 3, tags, null, message, values);
    }

    @Override
    public void logTaggedError(int code, List<String> tags, String message, Throwable throwable, Object... values) {
        writeLog(code, 4, tags, throwable, message, values);
    }

    @Override
    public void logTagged(int code, List<String> tags, String message, Object... values) {
        logTaggedError(code, tags, message, null, values);
    }

    @Override
    public void logCodeTrace(int code, String message, Object... values) {
        logTaggedList(code, null, message, values);
    }

    @Override
    public void logListInfo(List<String> tags, String message, Object... values) {
        logTaggedCode(0, tags, message, values);
    }

    @Override
    public void logTrace(String message, Object... values) {
        logListVerbose(null, message, values);
    }

    @Override
    public void logListDebug(List<String> tags, String message, Object... values) {
        logTaggedList(0, tags, message, values);
    }

    @Override
    public void logMessage(String message, Object... values) {
        logListDebug(null, message, values);
    }

    @Override
    public void logCodeError(int code, String message, Throwable throwable, Object... values) {
        logTaggedError(code, null, message, throwable, values);
    }

    @Override
    public void logCodeMessage(int code, String message, Object... values) {
        logTaggedInfo(code, null, message, values);
    }

    @Override
    public void logListMessage(List<String> tags, String message, Object... values) {
        logListError(tags, message, null, values);
    }

    @Override
    public void logListError(List<String> tags, String message, Throwable throwable, Object... values) {
        logTaggedError(0, tags, message, throwable, values);
    }

    @Override
    public void logWarning(String message, Object... values) {
        logListInfo(null, message, values);
    }

    @Override
    public void logError(String message, Throwable throwable, Object... values) {
        logListError(null, message, throwable, values);
    }

    /**
     * The level argument becomes the code, so writeLog always gets level 1; e.g. logLevelDetail(3,
     * m) becomes writeLog(3, 1, null, null, m).
     */
    @Override
    public void logLevelDetail(int level, String message, Object... values) {
        logTaggedCode(level, null, message, values);
    }

    /**
     * Here too the level becomes the code, and the call ends at level 4 through logTagged and
     * logTaggedError.
     */
    @Override
    public void logLevelMessage(int level, String message, Object... values) {
        logTagged(level, null, message, values);
    }
}
