/*
 * Converts WsConfig to and from JSON text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式转换操作
 */
public class JsonConverter {

    public WsConfig newModel() {
        return new WsConfig();
    }

    /**
     * 从模型示例转换为JSON
     */
    public String toJson(WsConfig o) {
        return o.toJson().toString();
    }

    /**
     * 从JSON转换为模型实例
     */
    public WsConfig fromJson(String json) {
        // On malformed JSON the stack trace is printed and a default WsConfig is returned instead
        // of null.
        WsConfig o = new WsConfig();
        try {
            o = WsConfig.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }
}
