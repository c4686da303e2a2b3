/*
 * Holds one JSON message from the JavaScript bridge and builds the JSON replies sent back through
 * it. The constructor reads the request's SDK version, function, params, message type and callback
 * id. Each reply wraps code, func, __msg_type and data in a "__params" object, next to
 * "__callback_id", so the reply is matched to the request that caused it. sendResponse builds a
 * "callback" reply for this message and passes it to the bridge's sendMessage.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeMessage2 {

    String func = null;
    String params = null;
    String msgType = null;
    String callbackId = null;
    int sdkVersion;
    JsBridge bridge;

    JsBridgeMessage2(JsBridge bridge, String msg) {
        this.bridge = bridge;
        try {
            parse(msg);
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
    }

    /**
     * The fields are read in order and each one is required. If a key is missing, the
     * JSONException is caught by the constructor, so the fields read before it keep their values
     * and the later ones stay null (sdkVersion stays 0 if JSSDK is missing).
     */
    private void parse(String msg) throws JSONException {
        JSONObject jmsg = new JSONObject(msg);
        sdkVersion = jmsg.getInt("JSSDK");
        String jstring = jmsg.getString("func");
        func = jstring;
        jstring = jmsg.getString("params");
        params = jstring;
        jstring = jmsg.getString("__msg_type");
        msgType = jstring;
        jstring = jmsg.getString("__callback_id");
        callbackId = jstring;
    }

    /**
     * Returns null when a JSONException occurs, instead of throwing.
     */
    public static String buildResponse(int code, String func, String msgType,
                                       JSONObject jdata,
                                       String callbackId) {
        String jstring = null;
        try {
            JSONObject header = new JSONObject();
            header.put("code", code);
            header.put("func", func);
            header.put("__msg_type", msgType);
            header.put("data", jdata);

            JSONObject msg = new JSONObject();
            msg.put("__params", header);
            msg.put("__callback_id", callbackId);
            jstring = msg.toString();
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
        return jstring;
    }

    public static JSONObject buildCallbackResponse(int code, String msgType,
                                                   JSONObject jdata,
                                                   JsBridgeMessage2 m)
            throws JSONException {

        JSONObject header = new JSONObject();
        header.put("code", code);
        header.put("func", m.func);
        header.put("__msg_type", msgType);
        // the data part can not be null
        header.put("data", jdata == null ? "{}" : jdata);

        JSONObject msg = new JSONObject();
        msg.put("__params", header);
        msg.put("__callback_id", m.callbackId);
        return msg;
    }

    /**
     * With no bridge nothing is sent. The reply uses this message's func and callbackId, with
     * message type "callback".
     */
    public void sendResponse(int code, JSONObject jdata) {
        if (bridge == null) {
            return;
        }
        String msgString = null;
        try {
            JSONObject msg = buildCallbackResponse(code, "callback", jdata, this);
            msgString = msg.toString();
            bridge.sendMessage(msgString);
        } catch (JSONException e) {
        }
    }
}
