/*
 * Contract for a reporting bridge. It applies config, refreshes, reports string parameters, builds
 * and handles notification-delete intents by message id, starts a process with an init callback,
 * and applies JSON settings.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.bytedance.android.service.manager.alliance.SmpProcessInitCallback;

import java.util.Map;

import org.json.JSONObject;

public interface ReportBridge {
    /**
     * Declares no members, so it can only tag implementing types.
     */
    interface Marker {
    }

    void setConfig(BridgeConfig config);

    void refresh();

    void reportParams(Map<String, String> params, boolean replace);

    PendingIntent getNotificationDeleteIntent(long msgId, JSONObject repackExtra);

    void onNotificationDelete(long msgId, JSONObject repackExtra);

    void onSmpProcessStart(Context context, Object clientData, String process, SmpProcessInitCallback initCallback);

    void updateSettings(Context context, JSONObject settings);
}
