/*
 * Base activity for screens that share notes or log in to share services. It creates one
 * ShareService per share type on first use, keeps it in servicesByType, and records the last one
 * used in currentService. onActivityResult hands results to currentService, so a login or share
 * started through any of these methods can finish. share shows status messages and, on success,
 * clears the note's weibo_text column. shareWithCallback leaves handling of the result to the
 * caller.
 */
package com.mitara.notes.share;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mitara.notes.StatusBarActivity;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.share.weibo.model.UserBean;
import com.mitara.notes.share.weibo.model.WeiboExceptionBean;

import java.util.HashMap;

import unnamed.NoteUpdateHelper;
import unnamed.NotesLog;
import unnamed.SimpleMessageException;
import unnamed.ShareToastHelper;
import unnamed.WeiboAccountManager;

public class ShareCenterActivity extends StatusBarActivity {
    private ShareManager shareManager;
    private ShareService currentService = null;
    /**
     * Cache of services, created lazily by share, login, isLoggedIn and shareWithCallback. Later
     * calls for the same type reuse that instance.
     */
    private HashMap<ShareManager.ShareType, ShareService> servicesByType = new HashMap<ShareManager.ShareType, ShareService>();

    public void share(final ShareManager.ShareType type, final ShareManager.ShareContent content) {
        if (!servicesByType.containsKey(type)) {
            servicesByType.put(type, shareManager.createService(type));
        }
        currentService = servicesByType.get(type);
        // Only WEIBO shows the in-progress status here. LONG_WEIBO shares start without it.
        if (type == ShareManager.ShareType.WEIBO) {
            ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHAREING, "");
        }
        currentService.share(content, new ShareManager.ShareCallback() {
            @Override
            public void onFailure(SimpleMessageException ex) {
                NotesLog.logMessage("onSharedFailed() Notes-Share-Weibo_Failed: " + String.valueOf(ex.getMessage()).trim());
                try {
                    // Reads the failure message as JSON for an error code. If parsing throws, or
                    // yields null so getError_code throws, the catch shows the same status with an
                    // empty code.
                    WeiboExceptionBean weiboExceptionBean = new Gson().fromJson(ex.getMessage(), WeiboExceptionBean.class);
                    // A share with bitmaps is reported as a failed long post, and one without
                    // bitmaps as a plain failure.
                    if (content.getBitmaps().size() > 0) {
                        ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.LONG_WEIBO_SHARED_FAILED,""+weiboExceptionBean.getError_code());
                    } else {
                        ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHARED_FAILED,""+weiboExceptionBean.getError_code());
                    }
                } catch (Exception e) {
                    if (content.getBitmaps().size() > 0) {
                        ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.LONG_WEIBO_SHARED_FAILED,"");
                    } else {
                        ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHARED_FAILED,"");
                    }
                }
            }

            @Override
            public void onSuccess(String message) {
                ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHARED_SUCCESS,"");
                // The update runs through NoteUpdateHelper, not inline. The content's title is
                // used as the note row's _id, so a title of "42" clears weibo_text on the row
                // whose _id is 42.
                NoteUpdateHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues weiboConvertedcontentValues = new ContentValues();
                        String weiboText = "";
                        weiboConvertedcontentValues.put("weibo_text", weiboText);
                        getContentResolver().update(NotesProvider.notesFileUri,
                                weiboConvertedcontentValues, "_id = ?", new String[]{content.getTitle()});
                    }
                });
            }
        });
    }

    public void login(final ShareManager.ShareType type, final ShareManager.LoginCallback callback) {
        if (!servicesByType.containsKey(type)) {
            servicesByType.put(type, shareManager.createService(type));
        }
        currentService = servicesByType.get(type);
        currentService.login(this, callback, false);
    }

    public boolean isLoggedIn(final ShareManager.ShareType type){
        if (!servicesByType.containsKey(type)) {
            servicesByType.put(type, shareManager.createService(type));
        }
        currentService = servicesByType.get(type);

        // For both Weibo types, a missing current user or one with an empty UID is removed from
        // the account manager and counts as logged out, without asking the service.
        if (type == ShareManager.ShareType.WEIBO || type == ShareManager.ShareType.LONG_WEIBO) {
            final WeiboAccountManager accountManager = WeiboAccountManager.getInstance(this);
            UserBean userBean = accountManager.getCurrentUser();
            if (userBean == null || TextUtils.isEmpty(userBean.UID)) {
                accountManager.removeUser(userBean);
                return false;
            }
        }

        // Otherwise the service decides. The cached instance for this type answers.
        return currentService.isLoggedIn();
    }

    public void shareWithCallback(final ShareManager.ShareType type, final ShareManager.ShareContent content, final ShareManager.ShareCallback callback) {
        if (!servicesByType.containsKey(type)) {
            servicesByType.put(type, shareManager.createService(type));
        }
        currentService = servicesByType.get(type);
        if (type == ShareManager.ShareType.WEIBO) {
            ShareToastHelper.showStatus(ShareToastHelper.ShareStatus.SHAREING, "");
        }
        currentService.share(content, callback);
    }

    /**
     * Hands each activity result to the last service used, whichever method selected it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(currentService != null){
            currentService.handleActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareManager = new ShareManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references are cleared. Services already stored in servicesByType stay in the
        // map.
        shareManager = null;
        currentService = null;
    }
}
