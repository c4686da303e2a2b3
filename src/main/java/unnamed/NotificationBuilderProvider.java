/*
 * Provides a Notification.Builder on request to library-group code.
 */
package unnamed;

import android.app.Notification;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {

     Notification.Builder createNotificationBuilder();
}
