/*
 * Routes error logs both to the base logger and to ErrorLogWriter. One instance exists, created
 * when getInstance first loads the holder class.
 */
package unnamed;

public class WriterLogger extends ApmLogger.BaseLogger {
    private static class InstanceHolder {
        private static final WriterLogger INSTANCE = new WriterLogger();
    }

    public static WriterLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void e(String tag, String msg) {
        super.e(tag, msg);
        ErrorLogWriter.write(tag, msg, null);
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        super.e(tag, message, t);
        ErrorLogWriter.write(tag, message, t);
    }
}
