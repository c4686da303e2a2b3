/*
 * Declares a push component's operations: setup with a logger, start in a named process with a
 * callback, JSON settings updates, refresh, event reporting with an upload flag, and notification
 * delete handling keyed by event id.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.bytedance.android.service.manager.alliance.SmpProcessInitCallback;

import java.util.Map;

import org.json.JSONObject;

public interface PushService {

    void initialize(PushLogger log);

    void onSmpProcessStart(Context context, Object target, String processName, SmpProcessInitCallback callback);

    void updateSettings(Context context, JSONObject jsonObject);

    void onRefresh();

    void reportEvent(Map<String, String> map, boolean upload);

    PendingIntent getNotificationDeleteIntent(long eventId, JSONObject content);

    void onNotificationDelete(long eventId, JSONObject content);

    interface Listener {
    }
}
