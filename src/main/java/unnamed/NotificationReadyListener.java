/*
 * Callback given a notification id, its push extra, the built Notification and a Displayable.
 */
package unnamed;

import android.app.Notification;

import com.bytedance.notification.extra.PushNotificationExtra;

public interface NotificationReadyListener {
  void onNotificationReady(long id, PushNotificationExtra extra, Notification notification, Displayable displayable);
}
