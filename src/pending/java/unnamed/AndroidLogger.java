/*
 * Writes log calls to Android's Log under a fixed tag, first building a LogRecord from the level,
 * the options, the current thread name, the throwable, the formatted modules and the formatted
 * message.
 */
package unnamed;

import android.util.Log;

import java.util.List;

public class AndroidLogger extends LoggerBase {
    private String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    protected void writeLog(int level, int options, List<String> modules, Throwable tr, String msg, Object... args) {
        LogRecord record = LogRecord.builder().level(level).options(options)
                .threadName(Thread.currentThread().getName())
                .throwable(tr)
                .modules(formatModules(modules))
                .message(formatMessage(msg, args))
                .build();
        // Level 0 maps to verbose, 2 to info, 3 to warn, and 4 and 5 to error; 1 and every other
        // value fall through to debug.
        switch (record.getLevel()) {
            case 0:
                Log.v(tag, record.toLogString(), record.getThrowable());
                break;
            case 2:
                Log.i(tag, record.toLogString(), record.getThrowable());
                break;
            case 3:
                Log.w(tag, record.toLogString(), record.getThrowable());
                break;
            case 4:
            case 5:
                Log.e(tag, record.toLogString(), record.getThrowable());
                break;
            default:
                Log.d(tag, record.toLogString(), record.getThrowable());
                break;
        }
    }
}
