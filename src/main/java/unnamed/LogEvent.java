package unnamed;

import org.json.JSONObject;

/**
 * One exception or event record queued for upload by EventUploadQueue: a report body whose
 * "log_type" tells exceptions from events.
 */
public class LogEvent extends CrashJsonBuilder {
    private final boolean event;

    private LogEvent(boolean event) {
        this.event = event;
    }

    /** An exception record from a raw log the caller already formatted. */
    public static LogEvent createWithRawLog(String javaCrashLog, String rawLog, String reason,
                                            String threadName, String module) {
        LogEvent logEvent = new LogEvent(false);
        logEvent.put("log_type", module);
        logEvent.put("event_type", "exception");
        logEvent.put("data", rawLog);
        logEvent.put("java_data", javaCrashLog);
        logEvent.put("message", reason);
        logEvent.put("thread_name", threadName);
        logEvent.put("crash_time", System.currentTimeMillis());
        return logEvent;
    }

    /** An exception record located at one stack element, with its whole stack. */
    public static LogEvent createWithStack(StackTraceElement location, String stack, String reason,
                                           String threadName, boolean pendingUpload, String type,
                                           String module) {
        LogEvent logEvent = new LogEvent(false);
        logEvent.put("log_type", module);
        logEvent.put("event_type", type);
        logEvent.put("class_ref", location.getClassName());
        logEvent.put("method", location.getMethodName());
        logEvent.put("line_num", location.getLineNumber());
        logEvent.put("stack", stack);
        logEvent.put("message", reason);
        logEvent.put("thread_name", threadName);
        logEvent.put("is_core", pendingUpload ? 1 : 0);
        logEvent.put("crash_time", System.currentTimeMillis());
        return logEvent;
    }

    /** An event record: its name, status, and category and metric values. */
    public static LogEvent createEvent(String service, int status, JSONObject category, JSONObject metric,
                                       JSONObject extra) {
        LogEvent logEvent = new LogEvent(true);
        logEvent.put("log_type", "service_monitor");
        logEvent.put("service", service);
        logEvent.put("status", status);
        logEvent.put("category", category);
        logEvent.put("metric", metric);
        logEvent.put("extra", extra);
        logEvent.put("timestamp", System.currentTimeMillis());
        return logEvent;
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    public JSONObject getJson() {
        return getRoot();
    }

    public boolean isEvent() {
        return event;
    }
}
