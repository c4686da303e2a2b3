package com.bytedance.push.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.notification.IPushNotification;
import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.push.PushBody;
import com.bytedance.push.PushSdkConfig;

import java.io.File;

import unnamed.ConfigListener;
import unnamed.DeleteIntentProvider;
import unnamed.ImageRequest2;
import unnamed.Logger8;
import unnamed.PushSdk;
import unnamed.SoundHelper;

/**
 * Handles received push messages, either showing them as notifications or starting an activity.
 */
public abstract class AbsPushReceiveHandler {

    /**
     * Tag for the error logged when showing a notification or starting the activity fails.
     */
    private final String logTag = "AbsPushReceiveHandler";

    protected final AsyncImageDownloadWrapper imageDownloadWrapper;

    /**
     * The config listener is not kept. The image wrapper is shared with subclasses, which may hand
     * it to other services.
     */
    public AbsPushReceiveHandler(ConfigListener configListener,
                   AsyncImageDownloadWrapper imageDownloadWrapper) {
        this.imageDownloadWrapper = imageDownloadWrapper;
    }

    /**
     * The built intent for notification click action.
     * @param context {@link Context}
     * @param fromWhere the msg source.
     * @param pushBody  the push body.
     * @return notification click action's intent.
     */
    public abstract Intent buildIntent(Context context, int fromWhere, PushBody pushBody);

    /**
     * Entry of notification showing.
     *
     * @param context    {@link Context}
     * @param fromWhere  the msg source.
     * @param pushBody   the push body.
     * @param needRepost unused here.
     * @param startTime  passed on to the monitor service by subclasses.
     */
    void showMessage(Context context, int fromWhere, PushBody pushBody, boolean needRepost, long startTime) {
        // A null body shows nothing and builds no intent.
        if (pushBody == null) {
            return;
        }
        PushSdk.getLogger().d("Show", "show message :" + pushBody);
        Intent intent = buildIntent(context, fromWhere, pushBody);
        showOrStartActivity(context, pushBody.isNotification, fromWhere, intent, pushBody);
    }

    /**
     * The image download starts before the notification is built. A null or empty URL skips it.
     */
    private void showNotification(Context context, Intent intent, int fromWhere, PushBody pushBody) {
        if (!TextUtils.isEmpty(pushBody.imageUrl)) {
            imageDownloadWrapper.downloadImage(new ImageRequest2(Uri.parse(
                    pushBody.imageUrl),
                    0, 0, null));
        }
        NotificationBody body = pushBody.toNotificationBody();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before channels, the channel's sound is set on the notification itself
            try {
                // A sound file stored for the channel wins. Otherwise the configured default raw
                // resource is used.
                String soundPath = SoundHelper.getSoundFilePath(context, body.channelId);
                File soundPathFile = new File(soundPath);
                if (soundPathFile.exists()) {
                    body.sound = SoundHelper.getSoundUriFromFile(context, soundPath);
                } else {
                    PushSdkConfig config = PushSdk.getPushService().getConfiguration();
                    int defaultRawId;
                    if (config != null) {
                        //get default raw Id.
                        defaultRawId = SoundHelper.getDefaultRawId(body.channelId, config.channelSoundConfig, null);
                    } else {
                        // -1 means no default raw sound, and the check below relies on it.
                        // body.sound then stays as the body set it.
                        defaultRawId = -1;
                    }
                    if (defaultRawId != -1) {
                        body.sound = SoundHelper.getSoundUriFromRawId(context, defaultRawId);
                    }
                }
            } catch (Throwable e) {
            }
        }

        IPushNotification ipushNotification = PushServiceManager.get()
                .getIPushNotificationService().buildNotification(
                        context, intent, body, null);
        // A null result from the notification service means nothing is shown and no delete intent
        // is set.
        if (ipushNotification != null) {
            //set delete intent
            PendingIntent deleteIntent = DeleteIntentProvider.getInstance().getNotificationDeleteIntent(body.id, null);
            if (deleteIntent != null) {
                // The delete intent is attached before show() so the posted notification carries
                // it.
                ipushNotification.getNotification().deleteIntent = deleteIntent;
            }
            ipushNotification.show();
        }
    }

    private void showOrStartActivity(Context context, boolean isNotification, int fromWhere,
                                     Intent intent, PushBody pushBody) {
        // Exceptions are logged and swallowed, so the caller continues even if showing fails.
        try {
            if (isNotification) {
                showNotification(context, intent, fromWhere, pushBody);
            } else {
                // Non-notification messages open the activity directly. The intent must allow
                // starting from a non-Activity context.
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger8.logErrorWithThrowable(logTag, "error when show notification ", e);
            e.printStackTrace();
        }
    }
}
