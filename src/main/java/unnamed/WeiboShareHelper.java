/*
 * Handles Weibo login and posting for the share feature. login uses the Weibo client's own
 * authorization when the app is installed, and a web OAuth activity otherwise or when forced.
 * Results reach the stored LoginCallback through WeiboAuthListener or handleActivityResult. share
 * posts the note's clean text and first image path through StatusUpdateRequest, and
 * WeiboShareCallback answers error codes by reauthorizing or refreshing. The token is read from
 * WeiboTokenStore at construction, after activity results and after each successful share, and is
 * saved there on a valid login.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.draberen.applogdeviceid.AppLogHelper;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.mitara.notes.share.ShareManager;
import com.mitara.notes.share.ShareService;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.mitara.notes.share.weibo.model.WeiboExceptionBean;
import com.mitara.notes.share.weibo.ui.WeiboOAuthActivity;

import java.util.List;

public class WeiboShareHelper implements ShareService {

    private static final String SINA_PERMISSION =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    private static final int CODE_SINA = 512;
    private Context appContext;
    private Activity activity;
    /**
     * Shared by login, share and the callbacks; share requests are built with whatever token this
     * holds at that moment.
     */
    protected Oauth2AccessToken accessToken;
    private AuthInfo authInfo;
    /**
     * Set on every login call and used by both the client and web flows to report the result. It
     * stays set until the next login replaces it.
     */
    private ShareManager.LoginCallback authListener;
    private ShareManager.ShareContent pendingShareContent;

    protected ShareManager.ShareContent currentShareContent;

    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        initAuth(this.activity.getApplicationContext());
    }

    private void initAuth(Context context) {
        authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example",
                SINA_PERMISSION);
        // The loaded token may be null or expired; isLoggedIn checks the stored copy rather than
        // this field.
        accessToken = WeiboTokenStore.getToken(context);
    }

    @Override
    public void login(Activity activity, ShareManager.LoginCallback callback, boolean forceOAuth) {
        authListener = callback;
        if (forceOAuth) {
            // The forced path launches OAuth from the activity given to the constructor, not from
            // the parameter.
            startOAuthActivity(this.activity);
            return;
        }
        if (isWeiboInstalled()) {
            try {
                // Any exception from client authorization falls back to the web OAuth screen.
                WeiboUtil.wbapi.authorizeClient(activity, new WeiboAuthListener());
            } catch (Exception e) {
                startOAuthActivity(this.activity);
            }
        } else {
            startOAuthActivity(this.activity);
        }
    }

    @Override
    public boolean isLoggedIn() {
        Oauth2AccessToken token = loadStoredToken();
        // Reads the stored token, not the field; a null token or an invalid session both count as
        // logged out.
        if (token == null || !token.isSessionValid()) {
            return false;
        }
        return true;
    }

    class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onCancel() {
            NotesErrorLog.verbose("WeiboAuthListener", "onCancel");
            if (authListener != null) {
                authListener.onResult(false);
            }
        }

        @Override
        public void onComplete(Oauth2AccessToken token) {
            accessToken = token;
            NotesLog.logVerbose(
                    "WeiboAuthListener_From_Sina_Client: Token: " + describeToken(accessToken.getAccessToken())
                            + "  Refresh: " + describeToken(accessToken.getRefreshToken()));
            // Only a valid session is persisted, to both the token store and the account manager,
            // before success is reported.
            if (accessToken.isSessionValid()) {
                WeiboTokenStore.saveToken(appContext, accessToken);
                WeiboAccountManager.getInstance(appContext).saveAccessToken(accessToken, true);
                if (authListener != null) {
                    authListener.onResult(true);
                }
            } else if (authListener != null) {
                authListener.onResult(false);
            }
        }

        @Override
        public void onError(UiError uiError) {
            NotesErrorLog.verbose("WeiboAuthListener", "onWeiboException");
            if (authListener != null) {
                authListener.onResult(false);
            }
        }
    }

    @Override // com.mitara.notes.share.ShareService
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The token is reloaded from the store first. With the Weibo app installed, the result
        // goes to the SDK, which reports through WeiboAuthListener; requestCode is not checked
        // here.
        accessToken = WeiboTokenStore.getToken(appContext);
        if (isWeiboInstalled()) {
            WeiboUtil.wbapi.authorizeCallback(activity, requestCode, resultCode, data);
            return;
        }
        boolean authorized = false;
        // A null intent reports false.
        if (data == null) {
            if (authListener != null) {
                authListener.onResult(false);
                return;
            }
            return;
        }
        if (authListener != null) {
            // The web OAuth activity returns its outcome as the boolean extra
            // weibo_oauth_result_key; if the extra is absent, getBoolean gives false.
            authorized = data.getExtras().getBoolean("weibo_oauth_result_key");
            authListener.onResult(authorized);
        }
    }

    @Override // com.mitara.notes.share.ShareService
    public void share(ShareManager.ShareContent content, ShareManager.ShareCallback callback) {
        // Null content is ignored, and no callback fires.
        if (content == null) {
            return;
        }
        AppLogHelper.reportEvent("share_note_purpose", "dest", 1);
        currentShareContent = content;
        StatusUpdateRequest shareRequest = new StatusUpdateRequest(this.appContext, "YOUR_WEIBO_APP_KEY", this.accessToken);
        if (content.getBitmaps().size() < 1) {
            shareTextOnly(content, callback, shareRequest);
        } else {
            shareWithImages(content, callback, shareRequest);
        }
    }

    private void shareTextOnly(ShareManager.ShareContent shareContent, final ShareManager.ShareCallback callback, StatusUpdateRequest shareRequest) {
    }


    private void shareWithImages(ShareManager.ShareContent shareContent, final ShareManager.ShareCallback callback, StatusUpdateRequest shareRequest) {
        StatusUpdateRequest request = new StatusUpdateRequest(this.appContext, "YOUR_WEIBO_APP_KEY", this.accessToken);
        // Posts the clean text with only the first image path; the list must hold at least one
        // path, or get(0) throws.
        request.sendStatus(shareContent.getCleanText(), shareContent.getImagePaths().get(0), "0", "0", new WeiboShareCallback(callback));
    }

    private class WeiboShareCallback implements WeiboRequestCallback {
        private ShareManager.ShareCallback callback;

        public WeiboShareCallback(ShareManager.ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(SimpleMessageException e) {
            String msg = e.getMessage();
            NotesLog.printMessage("Share_onWeiboException : " + msg);
            try {
                Gson gson = new Gson();
                WeiboExceptionBean bean = gson.fromJson(msg, WeiboExceptionBean.class);
                NotesLog.printMessage("Share_onWeiboException : " + bean.getError());
                NotesLog.printMessage("Share_onWeiboException : " + bean.getError_code());

                // The error message is parsed as JSON. Codes 21327 and 400 refresh when a refresh
                // token exists and reauthorize otherwise, 21332 always reauthorizes, and any other
                // code goes to the caller.
                if (bean.getError_code() == 21327 || bean.getError_code() == 400) {
                    if (TextUtils.isEmpty(accessToken.getRefreshToken())) {
                        reauthorize();
                    } else {
                        refreshAndResend();
                    }
                } else if (bean.getError_code() == 21332) {
                    reauthorize();
                } else {
                    callback.onFailure(e);
                }
            } catch (Exception ex) {
                // Any exception during parsing or handling, such as a message that is not JSON,
                // ends in onFailure with the original exception.
                callback.onFailure(e);
            }
        }

        @Override
        public void onSuccess(String response) {
            // The caller is notified before the bitmaps are recycled and the token is reloaded
            // from the store.
            callback.onSuccess(response);
            recycleBitmaps();
            accessToken = WeiboTokenStore.getToken(appContext);
        }
    }

    public void recycleBitmaps() {
        if (pendingShareContent == null) {
            return;
        }
        List<Bitmap> bitmaps = pendingShareContent.getBitmaps();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            // Null and already-recycled bitmaps are skipped, so recycle runs at most once per
            // bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public Oauth2AccessToken loadStoredToken() {
        return WeiboTokenStore.getToken(appContext);
    }

    public boolean isWeiboInstalled() {
        return WeiboUtil.wbapi.isWBAppInstalled();
    }
    
    protected void reauthorize() {
        // Dismisses the share notification, then launches web OAuth from the constructor's
        // activity.
        ShareToastHelper.cancelNotification();
        startOAuthActivity(activity);
    }

    protected void refreshAndResend() {
        ShareToastHelper.cancelNotification();
        // Logs only whether the stored refresh token is present.
        NotesLog.logVerbose("refreshTokenAndResend:  Param: " +
                describeToken(WeiboShareHelper.this.loadStoredToken().getRefreshToken()));
    }

    public void startOAuthActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WeiboOAuthActivity.class);
        // Request code 512 tags this launch, so the result comes back to the activity under that
        // code.
        activity.startActivityForResult(intent, CODE_SINA);
    }

    // Logs only whether a token is present, never its value
    private static String describeToken(String token) {
        // Null and empty tokens both report "empty".
        return TextUtils.isEmpty(token) ? "empty" : "present";
    }
}
