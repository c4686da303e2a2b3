/*
 * Shows share-progress and share-result toasts from any thread by posting work to a main-looper
 * Handler. Every display path ends in showToast or showToastText. Their runnables lazily create
 * one CustomToast and reuse it, changing only its text and duration. The static fields read
 * NotesApplication.getAppContext() at class initialization, so that context must be ready before
 * this class is first used.
 */
package unnamed;

import com.mitara.notes.base.R;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitara.notes.NotesApplication;

public class ShareToastHelper {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final Context appContext = NotesApplication.getAppContext();
	/**
	 * The shown code creates and changes this toast only inside runnables posted to mainHandler,
	 * all of which run on the main thread.
	 */
	private static CustomToast toast = null;
	public enum ShareStatus {
		SHAREING,
		SHARED_SUCCESS,
		SHARED_FAILED,
		LONG_WEIBO_SHARED_FAILED
	}

	private static NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

	private static void showShareSuccess() {
		showToast(R.string.sinaweibo_share_success, Toast.LENGTH_SHORT);
	}

	static void ensureToast() {
		initToast();
	}

    public static void cancelNotification() {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4096);
    }

    private static void initToast() {
        if (toast == null) {
            toast = CustomToast.makeText(appContext, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Picks the long or normal failure string and appends the code only when errorcode is
     * non-empty. For example, "21332" adds " ErrorCode:21332", while null or "" leaves the text
     * unchanged.
     */
    private static void showShareFailed(boolean longWeibo, String errorcode) {
        String text = null;
        if (longWeibo) {
            text = appContext.getString(R.string.sinaweibo_long_share_failed);
        } else {
            text = appContext.getString(R.string.sinaweibo_share_failed);
        }
        if (!TextUtils.isEmpty(errorcode)) {
            text += " ErrorCode:" + errorcode;
        }
        showToastText(text, Toast.LENGTH_SHORT);
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static void showLongWeiboStored() {
        showToast(DeviceModelInfo.isSmartisanLikeDevice() ? R.string.long_length_weibo_stored_in_gallery_smartisan : R.string.long_length_weibo_stored_in_gallery, Toast.LENGTH_SHORT);
    }

    private static void showSharing() {
        showToast(R.string.sinaweibo_shareing, Toast.LENGTH_SHORT);
    }

    /**
     * Callable from any thread, because the toast is updated when the posted runnable runs on the
     * main thread. Quick successive calls each overwrite the shared toast's text in turn.
     */
    public static void showToast(final int resId, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ensureToast();
                toast.setTextRes(resId);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    public static void showToastText(final String text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ensureToast();
                toast.setText(text);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    /**
     * errorcode is read only for the two failure statuses, and a null status throws
     * NullPointerException at the switch.
     */
    public static void showStatus(ShareStatus status, String errorcode) {
        switch (status) {
            case SHAREING:
                showSharing();
                break;
            case SHARED_SUCCESS:
                showShareSuccess();
                break;
            case SHARED_FAILED:
                showShareFailed(false, errorcode);
                break;
            case LONG_WEIBO_SHARED_FAILED:
                showShareFailed(true, errorcode);
                break;
            default:
                break;
        }
    }
}
