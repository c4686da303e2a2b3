/*
 * Bridges the PushSdkLogger interface to static Logger8 methods; the adapter keeps no state, so
 * its methods need no particular call order.
 */
package unnamed;

/**
 * Forwards each call unchanged to the matching Logger8 method. isLoggable reports only Logger8's
 * force-log flag.
 */
public class LogAdapter implements PushSdkLogger {
    @Override
    public boolean isEnabled() {
        // Enablement rests solely on Logger8's force-log flag; no per-level check happens here.
        return Logger8.isForceLog();
    }

    @Override
    public void d(String tag, String msg) {
        Logger8.logDebugWithTag(tag, msg);
    }

    @Override
    public void e(String msg) {
        // The tagless error overload calls Logger8's untagged method rather than supplying a
        // default tag.
        Logger8.logError(msg);
    }

    @Override
    public void i(String tag, String msg) {
        Logger8.logInfoWithTag(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        Logger8.logVerboseWithTag(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Logger8.logWarnWithTag(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Logger8.logErrorWithTag(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        // The throwable variants call dedicated Logger8 methods so the throwable is handed on with
        // the message.
        Logger8.logInfoWithThrowable(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Logger8.logErrorWithThrowable(tag, msg, tr);
    }
}
