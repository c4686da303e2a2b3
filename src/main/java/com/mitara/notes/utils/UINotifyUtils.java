/*
 * Shows toasts from any thread by posting every update to a main-looper handler, and maps share
 * outcomes onto fixed string resources. Every toast goes through one lazily created CustomToast
 * that is reused, so a later call replaces the text and duration of one still on screen rather
 * than stacking a second.
 */
package com.mitara.notes.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;

public class UINotifyUtils {
    public enum SHARE_TOAST{
        SHAREING,
        SHARED_SUCCESS,
        SHARED_FAILED,
        LONG_WEIBO_SHARED_FAILED
    }

    /**
     * Bound to the main looper at class load, so the posted runnables run on the UI thread even
     * when showToast is called from a worker thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static unnamed.CustomToast toast;
    private static final Context appContext = NotesApplication.getAppContext();
    private static NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Called only inside posted runnables, so the shared toast is created and touched on the main
     * thread alone.
     */
    private static void ensureToast() {
        if (toast == null) {
            toast = unnamed.CustomToast.makeText(appContext, "", Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(final String text, final int length) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ensureToast();
                toast.setText(text);
                toast.setDuration(length);
                toast.show();
            }
        });
    }

    public static void showToast(final int resId, final int length) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ensureToast();
                toast.setTextRes(resId);
                toast.setDuration(length);
                toast.show();
            }
        });
    }

    public static void showShareToast(SHARE_TOAST toast, String code){
        // A null value throws NullPointerException at the switch; the default branch is not
        // reached by any of the four current constants.
        switch(toast){
        case SHARED_FAILED:
            showShareFailed(false, code);
            break;
        case SHARED_SUCCESS:
            showShareSuccess();
            break;
        case SHAREING:
            showSharing();
            break;
        case LONG_WEIBO_SHARED_FAILED:
            showShareFailed(true, code);
            break;
        default:
            break;
        }
    }

    private static void showShareFailed(boolean isLong, String code){
        String rsp = isLong ? appContext.getString(R.string.sinaweibo_long_share_failed) : appContext.getString(R.string.sinaweibo_share_failed);

        // With code "42" the toast reads the failure string followed by " ErrorCode:42"; a null or
        // empty code leaves the string unchanged.
        if (!TextUtils.isEmpty(code)) {
            rsp += " ErrorCode:" + code;
        }
        showToast(rsp, Toast.LENGTH_SHORT);
    }

    private static void showShareSuccess(){
        showToast(R.string.sinaweibo_share_success, Toast.LENGTH_SHORT);
    }

    private static void showSharing(){
        showToast(R.string.sinaweibo_shareing, Toast.LENGTH_SHORT);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     *提示用户，长微博图片已经存到了相册
     */
    public static void showLongWeiboStored(){
        if(ToolsUtil.isSmartisanDevice()){
            showToast(R.string.long_length_weibo_stored_in_gallery_smartisan, Toast.LENGTH_SHORT);
        }else{
            showToast(R.string.long_length_weibo_stored_in_gallery, Toast.LENGTH_SHORT);
        }
    }
    
    public static void cancelNotification(){
        NotificationManager mgr = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only this app's notification posted with id 4096 and no tag; other notifications
        // are left in place.
        mgr.cancel(4096);
    }
}
