/*
 * Wraps one bridge JSON message, reading each key with a fallback so missing keys give 0, an empty
 * string or null instead of throwing.
 */
package unnamed

import org.json.JSONObject

class BridgeMessage(msg: JSONObject, bridgeName: String) {
    private var sdkVersion: Int = msg.optInt("JSSDK", 0)
    private var msgType: String = msg.optString("__msg_type")
    val callbackId: String = msg.optString("__callback_id", "")
    val bridgeName: String = bridgeName
    val params: JSONObject? = msg.optJSONObject("params")
    val currentUrl: String = msg.optString("currentUrl", "")
}
