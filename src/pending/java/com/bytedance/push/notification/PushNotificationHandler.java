/*
 * Decides how a received push is shown: an interceptor may swallow it, the notification service
 * may show it directly, and otherwise the base class shows a notification or starts an activity.
 * The click intent targets one of two activities, chosen by online settings.
 */
package com.bytedance.push.notification;

import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.push.PushBody;
import com.bytedance.push.settings.PushOnlineSettings;

import unnamed.ConfigListener;
import unnamed.EventSink;
import unnamed.ImageDownloader;
import unnamed.PushSdk;
import unnamed.SettingsFactoryHolder;

public class PushNotificationHandler extends AbsPushReceiveHandler {

    private final OrientationHelper messageInterceptor;

    public PushNotificationHandler(ConfigListener listener,
                                   EventSink eventSink,
                                   ImageDownloader imageDownloader) {
        super(listener,new AsyncImageDownloadWrapper(imageDownloader));
        this.messageInterceptor = new OrientationHelper(eventSink);
        // The base class uses this same wrapper for image prefetch, so the notification service
        // and the base class share one downloader.
        PushServiceManager.get().getIPushNotificationService()
                .setAsyncImageDownloader(imageDownloadWrapper);
    }

    @Override
    public Intent buildIntent(Context context, int fromWhere,
                              PushBody pushBody) {
        Class<?> clazz = null;
        PushOnlineSettings onlineSettings = SettingsFactoryHolder.obtain(context.getApplicationContext(),PushOnlineSettings.class);
        // Settings are read on every call, so a change applies to the next message.
        boolean needHandPwt = onlineSettings.usePassThroughActivity();
        if (needHandPwt) {
            clazz = PassThoughActivity.class;
        } else {
            clazz = PushActivity.class;
        }
        Intent intent = new Intent(context.getApplicationContext(), clazz);
        intent.putExtra("push_body", pushBody.toIntentExtra());
        intent.putExtra("from_notification", true);
        intent.putExtra("message_from", fromWhere);
        // The base class may launch this intent with startActivity from a non-activity context,
        // which requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;

    }

    @Override
    void showMessage(Context context, int fromWhere, PushBody pushBody,
                     boolean needRepost, long startTime) {
        // An intercepted message is neither tracked nor shown, but it still reaches the monitor
        // call below.
        boolean intercept = messageInterceptor.intercept(context, fromWhere, pushBody);
        if (!intercept) {
            PushSdk.getPushService().getMessageTracker().track(pushBody.trackingInfo);
            Intent intent = buildIntent(context, fromWhere, pushBody);
            NotificationBody body = pushBody.toNotificationBody();
            if (PushServiceManager.get()
                    .getIPushNotificationService().tryShowPushNotification(context, intent, body)) {
                return;
            }
        }

        // notify monitor service show message event
        PushServiceManager.get()
                .getPushExternalService()
                .getPushSdkMonitorService()
                .onMessageShow(pushBody.messageId, startTime);
        // This is reached only when the service declined to show the message, and the base class
        // then builds the intent again.
        if (!intercept)
            super.showMessage(context, fromWhere, pushBody, needRepost, startTime);
    }

}
