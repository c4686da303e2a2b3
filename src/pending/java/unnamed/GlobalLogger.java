/*
 * Unless LogManager is disabled, builds one LogRecord from the level, type, current thread name,
 * throwable, joined tags and formatted message. It writes the record through LogManager, then
 * passes the same record to each registered StatusListener. setAppId keeps nothing and only calls
 * logMessage with a notice.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Global logger class
 */
public final class GlobalLogger extends LoggerBase {
    @Override
    protected void log(int level, int logType, List<String> tags, Throwable error,
                       String msg, Object...args) {
        if (LogManager.isDisabled()) {
            return;
        }

        final LogRecord record = LogRecord.builder()
            .setLevel(level)
            .setType(logType)
            .setThreadName(Thread.currentThread().getName())
            .setThrowable(error)
            .setTags(joinTags(tags))
            .setMessage(formatMessage(msg, args))
            .build();

        LogManager.write(record);
        Iterator<StatusListener> it = LogManager.listeners();
        while (it.hasNext()) {
            it.next().onStatus(record);
        }
    }

    @Override
    public void setAppId(String appId) {
        logMessage("You should not set appId on global logger instance");
    }
}
