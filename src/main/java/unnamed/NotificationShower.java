/*
 * Contract for showing a notification under an id, with its push extra and a show listener.
 */
package unnamed;

import android.app.Notification;

import com.bytedance.notification.extra.PushNotificationExtra;

public interface NotificationShower {
    void showNotification(long id, PushNotificationExtra extra, Notification notification, OnNotificationShowListener showListener);
}
