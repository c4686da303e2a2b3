/*
 * Picks the integer notification id for a given notification body, with a Context available.
 */
package unnamed;

import android.content.Context;

import com.bytedance.android.service.manager.push.notification.NotificationBody;

public interface NotificationIdProvider {

	public int getNotificationId(Context context, NotificationBody notification);

}
