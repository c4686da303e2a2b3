/*
 * Tells whether a notification channel can be used, returning false instead of throwing when the
 * lookup fails.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class NotificationChannels {
    
    public static boolean isChannelAvailable(Context context, String channelId) {
        try {
            // Channels exist only from Android O on, so older versions report true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return true;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null || TextUtils.isEmpty(channelId)) {
                return false;
            }
            return manager.getNotificationChannel(channelId) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
