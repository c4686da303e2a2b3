/*
 * UI action event payload with fixed name and id "ui_action", reported only while LogSwitch
 * enables the "ui" service; its extra bundles the action, page and context into one JSON object.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class UiActionLog implements EventPayload {
    public String actionName;
    public String pageName;
    public JSONObject contextJson;
    public JSONObject logJson;

    @Override
    @Nullable
    public JSONObject getExtra() {
        try {
            // A null logJson is replaced by a new object; otherwise the caller's object is filled
            // in place and any existing keys of these names are overwritten.
            if (logJson == null) logJson = new JSONObject();
            logJson.put("log_type", "ui_action");
            logJson.put("action", actionName);
            logJson.put("page", pageName);
            logJson.put("context",contextJson);
            return logJson;
        } catch (JSONException e) {
            return null;
        }
    }

    public UiActionLog(String actionName, String pageName, JSONObject context,JSONObject log) {
        this.actionName = actionName;
        this.pageName = pageName;
        this.contextJson = context;
        this.logJson = log;
    }

    @Override
    public String getName() {
        return "ui_action";
    }

    @Override
    public String getId() {
        return "ui_action";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isValid(JSONObject json) {
        return LogSwitch.isServiceEnabled("ui");
    }
}
