/*
 * Checks whether a push notification's channel fits the notification and returns a code. The code
 * is 0 when no problem is found or the check cannot run; otherwise it is 1 to 4, the first check
 * that failed. showNotification only returns this code and posts nothing.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.android.service.manager.push.notification.NotificationBody;

public class NotificationChannelChecker implements NotificationHandler {
    private int checkChannel(Context context, NotificationBody notificationBody) {
        // Notification channels exist only from API 26, so older devices and unsupported setups
        // report 0.
        if (Build.VERSION.SDK_INT < 26 || !NotificationSupport.isSupported()) {
            return 0;
        }
        NotificationManager systemService = (NotificationManager) context.getSystemService("notification");
        if (systemService == null) {
            return 0;
        }
        // Code 1: the body names no category or no channel id.
        if (TextUtils.isEmpty(notificationBody.notificationCategory) || TextUtils.isEmpty(notificationBody.channelId)) {
            return 1;
        }
        NotificationChannel notificationChannel = systemService.getNotificationChannel(notificationBody.channelId);
        if (notificationChannel == null) {
            // Code 2: no channel with that id has been created.
            return 2;
        }
        // Code 3: the body asks for importance 1 but the channel's importance is above
        // IMPORTANCE_LOW (2).
        if (notificationBody.channelImportance == 1 && notificationChannel.getImportance() > 2) {
            return 3;
        }
        // Code 4: the channel's importance is IMPORTANCE_LOW or below, yet it vibrates, has a
        // non-empty sound other than the default notification URI object, or has a lockscreen
        // visibility other than -1.
        if (notificationChannel.getImportance() <= 2 && (notificationChannel.shouldVibrate() || (notificationChannel.getSound() != null && notificationChannel.getSound() != Settings.System.DEFAULT_NOTIFICATION_URI && !TextUtils.isEmpty(notificationChannel.getSound().toString())) || notificationChannel.getLockscreenVisibility() != -1)) {
            return 4;
        }
        return 0;
    }

    @Override
    public int showNotification(Context context, NotificationBody notificationBody) {
        return checkChannel(context, notificationBody);
    }
}
