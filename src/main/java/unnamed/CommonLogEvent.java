/*
 * Log event that pairs a log type with an optional JSON payload, and uses the type both as its key
 * and as its validity test. toJson writes the type under "log_type" into the payload, or into a
 * new object when the payload is null, and returns null when that step throws.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class CommonLogEvent implements KeyedJsonItem {
    private String logType;
    private JSONObject jsonObject;

    public CommonLogEvent(String logType, JSONObject jsonObject) {
        this.logType = logType;
        this.jsonObject = jsonObject;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(logType);
    }

    /**
     * @return json对象或者null
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject objectJson= getJsonObject();
            if (objectJson == null) {
                objectJson = new JSONObject();
            }
            // This writes into the stored payload rather than a copy, so the object given to the
            // constructor (or returned by sanitize) gains the key, and repeated calls overwrite
            // it.
            objectJson.put("log_type", getKey());
            return objectJson;
        } catch (Exception e) {
            if (ApmApplicationHolder.isActive()) {
                LogFacade.warnWithThrowable("APM-CommonEvent", "toJsonObject Error.", e);
            }
        }
        return null;
    }

    @Override
    public String getKey() {
        return logType;
    }

    public void sanitizeJson(){
        jsonObject = JsonObjects.sanitize(jsonObject);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "CommonLog{" +
                "logType='" + logType + '\'' +
                '}';
    }
}
