package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON body of a survey report: who reports (app key, channel, platform, device id, app
 * version), the event and its extra parameters.
 */
public class RequestBodyBuilder {
    public static String build(AdConfig config, String event, Map<String, String> extra) {
        JSONObject body = new JSONObject();
        try {
            body.put("app_key", config.getAppId());
            body.put("channel", config.getChannel());
            body.put("platform", config.getPlatform());
            body.put("device_id", config.getDeviceId());
            body.put("app_version", config.getVersion());
            body.put("event_id", event);
            body.put("extra", extra == null ? new JSONObject() : new JSONObject(extra));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
