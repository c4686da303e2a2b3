/*
 * Receives a PushBody with JSON, and a boolean outcome with JSON.
 */
package unnamed;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface PushCallback2 {
    void onPushMessage(PushBody pushbody, JSONObject json);

    void onPushResult(boolean val, JSONObject json);
}
