/*
 * Contract for push setup and notification channel handling. Every method takes a Context, and
 * only checkAndGetValidChannelId returns a value.
 */
package unnamed;

import android.content.Context;

import com.bytedance.push.PushSdkConfig;

import java.util.List;

public interface NotificationChannelManager {
    void updateChannels(Context context, List<ChannelConfig> list);

    void showNotification(Context context, PushSdkConfig.PushConfig pushConfig);

    void initPush(Context context);

    void setPushEnabled(Context context, boolean isEnabled);

    void createDefaultChannel(Context context);

    String checkAndGetValidChannelId(Context context, String channelId);
}
