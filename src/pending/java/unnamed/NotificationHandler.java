/*
 * Splits notification work into two calls. buildNotification turns an Intent, a
 * Notification.Builder and a NotificationBody into a PushNotification. showNotification receives a
 * finished Notification along with its body.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.model.PushNotification;

public interface NotificationHandler {
    void showNotification(Context context, Notification notification, NotificationBody notificationBody);

    PushNotification buildNotification(Context context, Intent intent, Notification.Builder builder, NotificationBody notificationBody);
}
