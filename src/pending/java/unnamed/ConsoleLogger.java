/*
 * Forwards status records to the Android log under the tag AppLog, but only when the config
 * reports debug. Levels map to log calls: 0 verbose, 2 info, 3 warn, 4 and 5 error with the
 * record's throwable, and all other levels debug. The constructor sends one record reporting the
 * debug flag through the same path.
 */
package unnamed;

import android.util.Log;

public class ConsoleLogger implements StatusListener {
    private final AppLogInstance config;

    public ConsoleLogger(AppLogInstance config) {
        this.config = config;
        // This goes through onStatus, so it is printed only in debug mode, and level 1 lands in
        // the default branch as a debug log.
        this.onStatus(LogRecord.builder().setAppId(config.getAppId()).setLevel(1).setThreadName(Thread.currentThread().getName()).setMessage("Console logger debug is:" + config.isDebug()).build());
    }

    @Override
    public void onStatus(LogRecord record) {
        // The debug flag is read on every record, not cached at construction.
        if (!config.isDebug()) {
            return;
        }
        switch (record.getLevel()) {
            case 0:
                Log.v("AppLog", record.getMessage());
                break;
            case 2:
                Log.i("AppLog", record.getMessage());
                break;
            case 3:
                Log.w("AppLog", record.getMessage(), record.getThrowable());
                break;
            case 4:
            case 5:
                Log.e("AppLog", record.getMessage(), record.getThrowable());
                break;
            // Covers level 1 and any level not listed above.
            default:
                Log.d("AppLog", record.getMessage());
        }
    }
}
