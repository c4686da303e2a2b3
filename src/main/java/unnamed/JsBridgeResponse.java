/*
 * Builds a reply for a JavaScript bridge from a callback id, an integer code and an optional
 * parameter object. It is built fluently through create, putParam and setCallbackId. toJson then
 * serializes it under the keys "code", "__callback_id" and "__params".
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsBridgeResponse {
    public String callbackId;
    public int code = 0;
    public JSONObject params;

    private JsBridgeResponse() {
    }

    public static JsBridgeResponse create() {
        return new JsBridgeResponse();
    }

    /**
     * Empty keys and null values are ignored. params is created lazily on the first accepted
     * parameter, so a reply with none keeps it null. Errors from putOpt are swallowed.
     */
    public JsBridgeResponse putParam(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (this.params == null) {
                this.params = new JSONObject();
            }
            try {
                this.params.putOpt(key, value);
            } catch (Throwable th) {
            }
        }
        return this;
    }

    public JsBridgeResponse setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    /**
     * Returns null if serialization fails. JSONObject.put with a null value removes the key, so a
     * null callbackId or params leaves that key out.
     */
    public String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", this.code);
            jSONObject.put("__callback_id", this.callbackId);
            jSONObject.put("__params", this.params);
            return jSONObject.toString();
        } catch (Throwable th) {
            return null;
        }
    }
}
