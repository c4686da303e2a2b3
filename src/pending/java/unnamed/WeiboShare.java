/*
 * Shares notes to Weibo and keeps the OAuth token that share calls use. The constructor loads any
 * saved token; when the content has bitmaps, share uploads text and the first image through
 * WeiboStatusUploader, whose WeiboShareCallback reports to the caller's listener or starts
 * reauthorization on token errors. authorize chooses between the installed Weibo client's SDK flow
 * and a WeiboOAuthActivity launched with request code 512, and onActivityResult completes
 * whichever flow applies. authCallback, set by authorize, receives the outcome from
 * onActivityResult or WeiboAuthListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.mitara.notes.share.ShareHandler;
import com.mitara.notes.share.ShareManager;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.mitara.notes.share.weibo.model.WeiboExceptionBean;
import com.mitara.notes.share.weibo.ui.WeiboOAuthActivity;

import java.util.List;

public class WeiboShare implements ShareHandler {
    /**
     * Cached token, reloaded from AccessTokenKeeper after every activity result and every
     * successful upload, and replaced by the token the client flow returns.
     */
    protected Oauth2AccessToken accessToken;

    private Context appContext;

    /**
     * authorize and reauthorize launch the OAuth activity from this constructor activity, even
     * when authorize is given another one.
     */
    private Activity activity;

    private AuthInfo authInfo;

    private ShareManager.ShareContent shareData;

    protected ShareManager.ShareContent currentShareData;

    public WeiboShare(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        initAuth(activity.getApplicationContext());
    }

    /**
     * Builds the SDK AuthInfo from the app key, redirect URI and requested scopes, then loads any
     * token stored earlier.
     */
    private void initAuth(Context context) {
        this.authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://redirect.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        this.accessToken = AccessTokenKeeper.readAccessToken(context);
    }

    private void shareWithoutImages(ShareManager.ShareContent shareData, ShareManager.ShareListener listener, WeiboShareService shareService) {}

    /**
     * Posts the content with newlines stripped together with the first image path; the result
     * arrives on a WeiboShareCallback that wraps listener.
     */
    private void shareWithImages(ShareManager.ShareContent shareData, ShareManager.ShareListener listener, WeiboShareService shareService) {
        (new WeiboStatusUploader(this.appContext, "YOUR_WEIBO_APP_KEY", this.accessToken)).upload(shareData.getContentWithoutNewlines(), shareData.getImagePaths().get(0), "0", "0", new WeiboShareCallback(listener));
    }

    @Override
    public void share(ShareManager.ShareContent shareData, ShareManager.ShareListener listener) {
        // A null share returns without notifying the listener.
        if (shareData == null)
            return;
        // The share event is tracked before any upload, so it is counted whatever the outcome.
        EventTracker.track("share_note_purpose", "dest", Integer.valueOf(1));
        this.currentShareData = shareData;
        WeiboShareService shareService = new WeiboShareService(this.appContext, "YOUR_WEIBO_APP_KEY", this.accessToken);
        List<Bitmap> bitmaps = shareData.getBitmaps();
        if (bitmaps.size() < 1) {
            shareWithoutImages(shareData, listener, shareService);
        } else {
            shareWithImages(shareData, listener, shareService);
        }
    }

    private ShareManager.ShareCallback authCallback;

    @Override
    public void authorize(Activity activity, ShareManager.ShareCallback callback, boolean isBind) {
        // Stored before any flow starts so that every outcome path can report through it.
        this.authCallback = callback;
        // Binding always uses the web OAuth activity; otherwise the installed client is tried
        // first, and any exception from the SDK call falls back to the web flow.
        if (isBind) {
            startOAuthActivity(this.activity);
            return;
        }
        if (isClientInstalled()) {
            try {
                WeiboUtil.wbapi.authorizeClient(activity, new WeiboAuthListener());
            } catch (Exception e) {
                startOAuthActivity(this.activity);
            }
        } else {
            startOAuthActivity(this.activity);
        }
    }

    @Override
    public boolean isAuthorized() {
        // Reads the stored token, not the cached field; a missing token or an invalid session
        // counts as unauthorized.
        Oauth2AccessToken oauth2AccessToken = readToken();
        return (oauth2AccessToken != null && oauth2AccessToken.isSessionValid());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The cached token is reloaded for every result, whatever the request code.
        this.accessToken = AccessTokenKeeper.readAccessToken(this.appContext);
        // With the client installed the SDK processes the result; otherwise the web activity's
        // boolean extra decides, and missing data counts as failure.
        if (isClientInstalled()) {
            WeiboUtil.wbapi.authorizeCallback(activity, requestCode, resultCode, data);
        } else {
            if (data == null) {
                if (this.authCallback != null)
                    this.authCallback.onAuthResult(false);
                return;
            }
            if (this.authCallback != null) {
                Bundle bundle = data.getExtras();
                boolean isSuccessed = bundle.getBoolean("weibo_oauth_result_key");
                this.authCallback.onAuthResult(isSuccessed);
            }
        }
    }

    /**
     * Recycles each non-null bitmap of shareData that is not already recycled; nothing happens
     * when shareData is null.
     */
    public void recycleBitmaps() {
        if (this.shareData != null) {
            List<Bitmap> bitmaps = this.shareData.getBitmaps();
            for (int index = 0; index < bitmaps.size(); index++) {
                Bitmap bitmap = bitmaps.get(index);
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }

    /**
     * Turns upload results into ShareListener calls: success passes on the raw response, token
     * errors start reauthorization or a refresh, and any other error is a failure.
     */
    private class WeiboShareCallback implements WeiboRequestListener {
        private ShareManager.ShareListener listener;

        public WeiboShareCallback(ShareManager.ShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete2(String response) {
            // The listener hears of success before the bitmaps are recycled and the stored token
            // is reloaded.
            this.listener.onSuccess(response);
            WeiboShare.this.recycleBitmaps();
            WeiboShare.this.accessToken = AccessTokenKeeper.readAccessToken(WeiboShare.this.appContext);
        }

        @Override
        public void onError2(WeiboApiException e) {
            String errorMessage = e.getMessage();
            ShareLog.error("Share_onWeiboException : " + errorMessage);
            try {
                // The exception message is parsed as a JSON error body; if parsing or reading the
                // bean throws, the catch below reports the original exception as a failure.
                WeiboExceptionBean errorBean = (new Gson()).fromJson(errorMessage, WeiboExceptionBean.class);
                ShareLog.error("Share_onWeiboException : " + errorBean.getError());
                ShareLog.error("Share_onWeiboException : " + errorBean.getError_code());
                // 21327 and 400 mean an expired token, 21332 an invalid one
                if (errorBean.getError_code() == 21327 || errorBean.getError_code() == 400) {
                    // With no refresh token the user must authorize again; with one,
                    // refreshTokenAndResend runs instead. Neither token branch calls the listener.
                    if (TextUtils.isEmpty(WeiboShare.this.accessToken.getRefreshToken())) {
                        WeiboShare.this.reauthorize();
                    } else {
                        WeiboShare.this.refreshTokenAndResend();
                    }
                } else if (errorBean.getError_code() == 21332) {
                    WeiboShare.this.reauthorize();
                } else {
                    this.listener.onFailure(e);
                }
            } catch (Exception parseEx) {
                this.listener.onFailure(e);
            }
        }
    }

    public Oauth2AccessToken readToken() {
        return AccessTokenKeeper.readAccessToken(this.appContext);
    }

    public boolean isClientInstalled() {
        return WeiboUtil.wbapi.isWBAppInstalled();
    }

    /**
     * Resets WeiboSession before starting the web OAuth activity from the constructor's activity.
     */
    protected void reauthorize() {
        WeiboSession.reset();
        startOAuthActivity(this.activity);
    }

    protected void refreshTokenAndResend() {
        WeiboSession.reset();
        ShareLog.debug("refreshTokenAndResend");
    }

    /**
     * Request code 512 marks this launch in the hosting activity's onActivityResult.
     */
    public void startOAuthActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WeiboOAuthActivity.class);
        activity.startActivityForResult(intent, 512);
    }

    /**
     * Receives the installed client's authorization outcome and reports it to authCallback when
     * one is set.
     */
    class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onComplete(Oauth2AccessToken token) {
            // The token is cached even when its session is invalid, but only a valid one is
            // persisted and passed to WeiboAccountManager.
            WeiboShare.this.accessToken = token;
            ShareLog.debug("WeiboAuthListener_From_Sina_Client: token received");
            if (WeiboShare.this.accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(WeiboShare.this.appContext, WeiboShare.this.accessToken);
                WeiboAccountManager.getInstance(WeiboShare.this.appContext).updateToken(WeiboShare.this.accessToken, true);
                if (WeiboShare.this.authCallback != null)
                    WeiboShare.this.authCallback.onAuthResult(true);
            } else if (WeiboShare.this.authCallback != null) {
                WeiboShare.this.authCallback.onAuthResult(false);
            }
        }

        /**
         * Cancellation and SDK errors are both reported as a failed authorization.
         */
        @Override
        public void onCancel() {
            TagLogger.log("WeiboAuthListener", "onCancel");
            if (WeiboShare.this.authCallback != null)
                WeiboShare.this.authCallback.onAuthResult(false);
        }

        @Override
        public void onError(UiError e) {
            TagLogger.log("WeiboAuthListener", "onWeiboException");
            if (WeiboShare.this.authCallback != null)
                WeiboShare.this.authCallback.onAuthResult(false);
        }
    }
}
