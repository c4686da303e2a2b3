/*
 * Checks whether a notification channel exists. Below Android O there are no channels, so it
 * answers true. From O on it answers true only for a non-empty id that the NotificationManager
 * knows, and any exception gives false.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class NotificationChannelUtils {

    public static boolean hasNotificationChannel(Context context, String channelId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null && !TextUtils.isEmpty(channelId)) {
                    NotificationChannel channel = manager.getNotificationChannel(channelId);
                    return channel != null;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
