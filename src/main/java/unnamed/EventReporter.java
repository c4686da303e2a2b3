package unnamed;

import com.draberen.applogdeviceid.AppLogHelper;

/**
 * The app's named usage events (e.g. where a new note was started from), sent to the event log.
 */
public interface EventReporter {

    static void reportEvent(String eventName, String key, int value) {
        AppLogHelper.reportEvent(eventName, key, value);
    }

    static void recordEvent(String eventName) {
        AppLogHelper.reportEvent(eventName);
    }

    static void recordEventValue(String eventName, String key, int value) {
        AppLogHelper.reportEvent(eventName, key, value);
    }
}
