/*
 * Wraps a JSON error log under an event type as an event payload, and fills in time and process
 * details when the extra data is read. The timestamp is fixed at construction and defaults to the
 * current wall-clock time. forceSample lets a caller make isValid pass whatever the per-type
 * switch says.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionLogData implements EventPayload {

    private String eventType;
    private JSONObject logJson;
    private boolean forceSampled;
    private long time;

    public ExceptionLogData(String eventType, JSONObject logJson) {
        this(eventType, logJson, System.currentTimeMillis());
    }

    public ExceptionLogData(String eventType, JSONObject logJson, long time) {
        this.eventType = eventType;
        this.logJson = logJson;
        this.time = time;
    }

    @Override
    public String getId() {
        return eventType;
    }

    @Override
    public String getName() {
        return eventType;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isValid(JSONObject logType) {
        // Ignores its argument: passes when sampling was forced or when LogSwitch.isErrorEnabled
        // accepts this event type.
        return forceSampled || LogSwitch.isErrorEnabled(eventType);
    }

    @Nullable
    @Override
    public JSONObject getExtra() {
        // Writes into the caller's logJson in place, so repeated calls overwrite the same keys; a
        // null log gives null.
        if (logJson != null) {
            try {
                logJson.put("timestamp", time);
                logJson.put("crash_time", time);
                logJson.put("is_main_process", AppRuntime.isMainProcess());
                logJson.put("process_name", AppRuntime.getProcessName());
                logJson.put("log_type", eventType);
                // The session time is used when the minimum event time is zero or later than the
                // session time, otherwise the minimum event time. For example, min 500 and session
                // 800 give 500, and min 900 and session 800 give 800.
                if (AppRuntime.getMinEventTime() > AppRuntime.getSessionTime() || AppRuntime.getMinEventTime() == 0) {
                    logJson.put("app_launch_start_time", AppRuntime.getSessionTime());
                } else {
                    logJson.put("app_launch_start_time", AppRuntime.getMinEventTime());
                }
            } catch (JSONException ignore) {
            }
            return logJson;
        }
        return null;
    }

    public long getTime() {
        return time;
    }

    public void forceSample() {
        forceSampled = true;
    }

    @Override
    public String toString() {
        return "ExceptionLogData{" +
                "eventType='" + eventType + '\'' +
                ", logJson=" + logJson +
                ", forceSampled=" + forceSampled +
                ", time=" + time +
                '}';
    }
}
