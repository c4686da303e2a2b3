/*
 * Reads one JavaScript bridge message from a JSON object. Keys that are absent fall back to 0 or
 * an empty string, and params falls back to null.
 */
package unnamed

import org.json.JSONObject

class JsBridgeMessage constructor(msg: JSONObject, bridgeName: String) {
    private var sdkVersion = msg.optInt("JSSDK", 0)

    private var msgType: String = msg.optString("__msg_type")
    var callbackId: String = msg.optString("__callback_id","")
        private set
    var bridgeName: String = bridgeName
        private set
    var params: JSONObject? = msg.optJSONObject("params")
        private set
    val currentUrl: String = msg.optString("currentUrl","")


}
