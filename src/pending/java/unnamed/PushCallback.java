/*
 * Callbacks the push component uses to pass events out to the host: push start, the handling
 * decision for a received push body, notification events, notification building from a show
 * record, commands and raw push messages.
 */
package unnamed;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

/**
 * SDK给调用者的回调
 * 从SDK到外面传递消息
 */

public interface PushCallback {
    void onPushStart(Context context, String pushStartTime, int pushType);

    boolean handlePush(int pushType,
                       PushBody pushBody,
                       boolean showNow,
                       boolean fromCache,
                       boolean isSilenceTime,
                       String pushStartTime,
                       long pushFetchStartTime);

    void onNotify(JSONObject extraJson, int pushType, String msgId);

    NotificationBuilder buildNotification(ShowPushRecord pushRecord);

    void onCommand(JSONObject extraJson, int pushType, String path, boolean isAppOnline);

    void onPushMessage(String str, int i, String msgJson);
}
