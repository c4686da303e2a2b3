/*
 * Log event payload named by a caller-given log type under the fixed id "common_log", and gated by
 * LogSwitch for that type.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonLogEventPayload implements EventPayload {
    public String logType;
    public JSONObject logData;
    public boolean reportImmediately;

    public CommonLogEventPayload(String logType, JSONObject data, boolean reportImmediately) {
        this.logType = logType;
        this.logData = data;
        this.reportImmediately = reportImmediately;
    }

    @Override
    public String getName() {
        return logType;
    }

    @Override
    public String getId() {
        return "common_log";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isValid(JSONObject json) {
        return LogSwitch.isLogTypeEnabled(logType);
    }

    @Override
    @Nullable
    public JSONObject getExtra() {
        // Adds log_type to the caller's own object, changing it in place; a JSONException leaves
        // it untagged, and a null logData yields null.
        if (logData != null) {
            try {
                logData.put("log_type", logType);
            } catch (JSONException e) {
                // ignore
            }
            return logData;
        }

        return null;
    }
}
