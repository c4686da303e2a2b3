// Stand-in for the JS-bridge SDK's call result: what a module method hands back to the page
// (a code, a message and the data), sent to the page by unnamed.BridgeCallbackDispatcher.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeResult {
    public static final Companion Companion = new Companion();

    private int code;
    private String msg;
    private JSONObject data;

    private BridgeResult(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public enum Code {
        SUCCESS(1), ERROR(0), NO_PRIVILEGE(-1), NOT_FOUND(-2);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final class Companion {
        public BridgeResult createSuccessResult(JSONObject data) {
            return new BridgeResult(Code.SUCCESS.value, null, data);
        }

        public BridgeResult createSuccessResultWithMsg(JSONObject data, String msg) {
            return new BridgeResult(Code.SUCCESS.value, msg, data);
        }

        public BridgeResult createSuccessEmptyResult() {
            return new BridgeResult(Code.SUCCESS.value, null, null);
        }

        public BridgeResult createErrorResult(String msg, JSONObject data) {
            return new BridgeResult(Code.ERROR.value, msg, data);
        }
    }

    public static BridgeResult success(JSONObject data, String msg) {
        return Companion.createSuccessResultWithMsg(data, msg);
    }

    public static BridgeResult failure(String msg) {
        return Companion.createErrorResult(msg, null);
    }

    static BridgeResult refused(Code code, String msg) {
        return new BridgeResult(code.value, msg, null);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** {"code": ..., "msg": ..., "data": {...}} as the page receives it. */
    public JSONObject getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
            json.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
