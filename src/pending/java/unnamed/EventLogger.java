/*
 * Singleton that handles ExceptionLog events for BaseEventHandler. It checks each event's sampling
 * once and echoes the event to ReportLogger in debug mode. Sampled or upload-flagged events are
 * then sent to report and to the optional listener.
 */
package unnamed;

import org.json.JSONObject;

public class EventLogger extends BaseEventHandler<ExceptionLog> {


    private LogListener listener;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile EventLogger instance;

    private EventLogger() {

    }

    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger();
                }
            }

        }

        return instance;
    }

    @Override
    protected void handleEvent(ExceptionLog event) {
        JSONObject logJson = event.getLogJson();
        // Computed once so the debug log and the report use the same sampling result.
        boolean sampled = event.isSampled(logJson);
        if (AppContext3.isDebugMode()) {
            try {
                String tag = MonitorTags.FLOW_TAG;
                String content = "logType: " + event.getLogType() + ", subType: " + event.getEventType() + "data: " + logJson;
                String trace = " ,sample: " + sampled;
                ReportLogger.log(tag, content, trace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unsampled events still go out when flagged for upload.
        if (sampled || event.isUpload()) {
            report(event.getLogType(), event.getEventType(), logJson, sampled, false);
            // Read into a local so a concurrent setListener cannot null it between the check and
            // the call.
            LogListener listener = this.listener;
            if (listener != null) {
                listener.onLog(event.getLogType(), event.getEventType(), logJson);
            }
        }

    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }
}
