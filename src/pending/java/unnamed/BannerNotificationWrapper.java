/*
 * Picks one banner notification implementation from extra.OooOooO and forwards calls to it. Value
 * 0 builds a ToastBannerNotification and 1 a WindowBannerNotification; any other value leaves
 * bannerNotification null, so showBanner then does nothing and createPendingIntent returns null.
 * The context, extra and body are stored before the choice is made.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.banner.AbsBannerNotification;
import com.bytedance.notification.banner.ToastBannerNotification;
import com.bytedance.notification.banner.WindowBannerNotification;
import com.bytedance.notification.extra.PushNotificationExtra;

public class BannerNotificationWrapper implements PendingIntentProvider {
    private Context context;
    private PushNotificationExtra extra;
    private NotificationBody body;
    private AbsBannerNotification bannerNotification;
    private final String tag = "BannerNotification";

    public BannerNotificationWrapper(Context context, Notification.Builder builder, Intent intent, PushNotificationExtra extra, NotificationBody body) {
        this.context = context;
        this.extra = extra;
        this.body = body;
        // Each case returns straight after assigning, so no later case runs; the default leaves
        // the field unset.
        switch (extra.OooOooO) {
            case 0:
                this.bannerNotification = new ToastBannerNotification(context, builder, intent, extra, body);
                return;
            case 1:
                this.bannerNotification = new WindowBannerNotification(context, builder, intent, extra, body);
                return;
            default:
                // do nothing
        }
    }

    /**
     * Forwards content and delayCode unchanged to the chosen banner's OoooOoo; without a banner
     * the call is dropped.
     */
    public void showBanner(String content, int delayCode) {
        if (bannerNotification != null) {
            bannerNotification.OoooOoo(content, delayCode);
        }
    }


    @Override
    public PendingIntent createPendingIntent(Context context) {
        if (bannerNotification != null) {
            return this.bannerNotification.createPendingIntent(context);
        }
        return null;
    }
}
