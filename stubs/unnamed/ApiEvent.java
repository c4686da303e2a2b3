// Stands for the APM SDK's network-call event (one API request: times, method, URL, error code)
// that ApiLogConfig filters before the SDK would send it.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiEvent implements EventPayload {
    public final String logType;
    public final String url;
    public final JSONObject extraInfo;
    private final long startTime;
    private final long endTime;
    private final String method;
    private final String apiType;
    private final int errorCode;
    private boolean foreground;
    private boolean sampleTime;
    private String source;

    public ApiEvent(String logType, long startTime, long endTime, String method, String apiType, String url,
                    int errorCode, JSONObject extraInfo) {
        this.logType = logType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.method = method;
        this.apiType = apiType;
        this.url = url;
        this.errorCode = errorCode;
        this.extraInfo = extraInfo != null ? extraInfo : new JSONObject();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void markSampleTime() {
        this.sampleTime = true;
    }

    public void setSource(String source) throws JSONException {
        this.source = source;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("log_type", logType);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            json.put("method", method);
            json.put("api_type", apiType);
            json.put("uri", url);
            json.put("status", errorCode);
            json.put("front", foreground ? 1 : 0);
            json.put("sample_time", sampleTime);
            json.put("source", source);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Override
    public String getId() {
        return logType;
    }

    @Override
    public String getName() {
        return logType;
    }

    @Override
    public JSONObject getExtra() {
        return extraInfo;
    }

    @Override
    public boolean isValid(JSONObject extra) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
