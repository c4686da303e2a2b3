/*
 * Keeps the base error logging and also passes each error's tag, message and throwable, or null,
 * to LogSink.record.
 */
package unnamed;

public class LoggerBridge extends LogFacade.BaseLogger {

    @Override
    public void e(String tag, String message) {
        super.e(tag, message);
        LogSink.record(tag, message, null);
    }

    @Override
    public void e(String tag, String message, Throwable tr) {
        super.e(tag, message, tr);
        LogSink.record(tag, message, tr);
    }
}
