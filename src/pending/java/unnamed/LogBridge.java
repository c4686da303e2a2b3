/*
 * Singleton logger that acts like ApmLogger2.DefaultLogger, except that both e overloads also pass
 * the tag, message and throwable (or null) to ErrorLogRecorder after the parent has logged them.
 * The nested holder class creates the instance on first getInstance.
 */
package unnamed;

public class LogBridge extends ApmLogger2.DefaultLogger {

    public static LogBridge getInstance() {
        return LogBridge.SingletonHolder.INSTANCE;
    }

    @Override
    public void e(String tag, String msg) {
        super.e(tag, msg);
        ErrorLogRecorder.record(tag, msg, null);
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        super.e(tag, msg, e);
        ErrorLogRecorder.record(tag, msg, e);
    }

    private static class SingletonHolder {

        private static final LogBridge INSTANCE = new LogBridge();
    }
}
