/*
 * Shows a banner as a custom Toast at the top of the screen and dismisses it after the configured
 * duration. showToast posts a job to the handler. That job creates the Toast, configures it
 * through initToast and schedules a delayed dismiss message. handleDismissMessage and cancelToast
 * both cancel the Toast held in the shared toast field.
 */
package com.bytedance.notification.banner;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.common.utility.Logger;
import com.bytedance.notification.extra.PushNotificationExtra;

import java.lang.reflect.Field;

import unnamed.PushLogger;

public class ToastBannerNotification extends AbsBannerNotification {

    private final String TAG = "ToastBannerNotification";
    private Toast toast;
    private boolean toastReady;

    public ToastBannerNotification(Context context, Notification.Builder builder, Intent intent, PushNotificationExtra extraBean, NotificationBody notificationBody) {
        super(context, builder, intent, extraBean, notificationBody);
    }

    /**
     * Reads a field declared on the object's own runtime class, bypassing access checks. Inherited
     * fields are not searched, and a missing name throws NoSuchFieldException.
     */
    private Object getPrivateField(Object obj, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field declaredFields = obj.getClass().getDeclaredField(fieldName);
        declaredFields.setAccessible(true);
        return declaredFields.get(obj);
    }

    /**
     * Returns false only when positioning the Toast or attaching bannerView fails; the reflective
     * tweak that follows can fail without changing the result.
     */
    private boolean initToast() {
        try {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, bannerOffsetY);
            toast.setView(bannerView);
        } catch (Throwable e) {
            return false;
        }
        try {
            // Reaches the Toast's internal window parameters through the private fields mTN and
            // mParams, so the banner window keeps the screen on and cannot take focus; this
            // assignment replaces any flags set before.
            Object mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getPrivateField(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) mParams).flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }
        } catch (Throwable e) {
            PushLogger.log(TAG, "initToast: reflection failure");
        }
        return true;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        // With a null content intent, this class gives the banner no click action.
        return null;
    }

    @Override
    public void cancelToast(boolean isClick, int type) {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void handleDismissMessage(Message msg) {
        // Only the dismiss code scheduled in showToast cancels the toast; other messages are
        // ignored.
        if (msg.what == 3111802) {
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    @Override
    public void showToast(String activityName, int hashCode) {
        super.showToast(activityName, hashCode);
        if (bannerView == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Toast is built inside the posted job, so it is created on the handler's
                    // thread.
                    toast = new Toast(context);
                    toastReady = initToast();
                    if (!toastReady) {
                        return;
                    }
                    // A duration of zero or less shows nothing. A duration of 2.5 seconds, for
                    // example, schedules the dismiss after 2500 ms, and the cast drops any
                    // fraction of a millisecond.
                    if (pushNotificationExtra.bannerShowDuration > 0) {
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        handler.sendEmptyMessageDelayed(3111802, (long) (pushNotificationExtra.bannerShowDuration * 1000));
                    }
                } catch (Throwable e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        });
    }

}
