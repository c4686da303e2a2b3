/*
 * Runs a Weibo OAuth sign-in inside a WeiboOAuthView and reports the outcome to the activity that
 * started it. onCreate builds the progress dialog, the result bundle and the result intent, then
 * starts authorization with this activity as both the WbAuthListener and the LoadingListener. Page
 * loads show and hide the dialog, and the redirect ends in onComplete, onCancel or onError. Each
 * listener callback and the back path put a boolean under "weibo_oauth_result_key" and always use
 * RESULT_OK, so callers must read the boolean rather than the result code. A valid token is saved
 * to WeiboTokenStore and WeiboAccountManager before finishing.
 */
package com.mitara.notes.share.weibo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.mitara.notes.StatusBarActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.ReflectionUtils;

import me.jessyan.autosize.internal.CancelAdapt;

import mitara.app.SmartisanProgressDialogCompat;

import unnamed.NotesLog;
import unnamed.NotesErrorLog;
import unnamed.CustomToast;
import unnamed.WeiboAccountManager;
import unnamed.WeiboTokenStore;

/**
 * Authorize user in a webview, if authorized successfully, the result will be
 * passed to the caller
 */
public class WeiboOAuthActivity extends StatusBarActivity implements
        WbAuthListener, WeiboOAuthView.LoadingListener, CancelAdapt {
    /**
     * Cleared by releaseWebView, so a second release, such as from onDestroy after onCancel, skips
     * the view.
     */
    private WeiboOAuthView oauthView = null;

    private Button backButton;
    private SmartisanProgressDialogCompat progressDialog;
    private Bundle resultBundle;
    private Intent resultIntent;
    private Oauth2AccessToken accessToken;

    /**
     * isDestroyed is looked up by reflection before it is called. Where the method is not found,
     * the activity counts as not destroyed, and callers rely on isFinishing alone.
     */
    private boolean isActivityDestroyed() {
        if (ReflectionUtils.hasMethod("android.app.Activity", "isDestroyed", null)) {
            return isDestroyed();
        }
        return false;
    }

    /**
     * Dismisses the dialog first, then stops and destroys the web view. A NullPointerException
     * from stopLoading is only logged, and destruction still goes ahead.
     */
    private void releaseWebView() {
        progressDialog.dismiss();
        if (oauthView != null) {
            try {
                oauthView.stopLoading();
            } catch (NullPointerException e) {
                NotesErrorLog.verbose("WeiboOAuthActivity", "Fail to stop, ex:" + e.toString());
            }
            oauthView.destroy();
            oauthView = null;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is shown only while the window is alive. The isShowing check avoids a second
        // show when several pages start in a row.
        if (!isActivityDestroyed() && !isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isActivityDestroyed() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out counts as a refused authorization: the caller gets RESULT_OK with the key
        // set to false.
        resultBundle.putBoolean("weibo_oauth_result_key", false);
        resultIntent.putExtras(resultBundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCancel() {
        NotesErrorLog.verbose("WeiboAuthListener", "onCancel");
        // Reached when the redirect carries error=access_denied, so the result is false, as on the
        // back path.
        releaseWebView();
        resultBundle.putBoolean("weibo_oauth_result_key", false);
        resultIntent.putExtras(resultBundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onComplete(Oauth2AccessToken token) {
        accessToken = token;
        NotesLog.logVerbose("WeiboAuthListeneronComplete");
        if (accessToken.isSessionValid()) {
            // The token is saved and then read back from the store, so the account manager
            // receives the value held by the store rather than the one parsed from the redirect.
            WeiboTokenStore.saveToken(this, accessToken);
            accessToken = WeiboTokenStore.getToken(this);
            WeiboAccountManager.getInstance(getApplicationContext()).saveAccessToken(accessToken,false);
            resultBundle.putBoolean("weibo_oauth_result_key", true);
            resultIntent.putExtras(resultBundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            // A token whose session is not valid is reported as false, the same as a cancel.
            resultBundle.putBoolean("weibo_oauth_result_key", false);
            resultIntent.putExtras(resultBundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_dialog_layout);
        backButton = findViewById(R.id.btn_back);
        progressDialog = new SmartisanProgressDialogCompat(this);
        // The dialog cannot be dismissed by touch or back, so it stays up until hideLoading runs
        // on page finish or the activity releases it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        oauthView = findViewById(R.id.weibo_oauth_webview);
        // Registered before startAuthorize, so the first page load can already show the dialog.
        oauthView.setWeiboWebViewClientListener(this);
        // Created before authorization starts, because every listener callback writes into them.
        resultBundle = new Bundle();
        resultIntent = new Intent();
        // Holds the stored token, if any, until onComplete replaces it.
        accessToken = WeiboTokenStore.getToken(this);
        oauthView.startAuthorize("YOUR_WEIBO_APP_KEY",
                "http://redirect.example", this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after a callback already released the view.
        // WeiboOAuthView ignores a second destroy call.
        releaseWebView();
    }

    @Override
    public void onError(UiError e) {
        NotesErrorLog.verbose("WeiboAuthListener", "onWeiboException");
        try {
            // The view is stopped and destroyed directly here rather than through releaseWebView,
            // so the progress dialog is dismissed only later by onDestroy.
            oauthView.stopLoading();
        } catch (NullPointerException ex) {
            NotesErrorLog.verbose("WeiboOAuthActivity", "Fail to stop, ex:" + ex.toString());
        }
        oauthView.destroy();
        resultBundle.putBoolean("weibo_oauth_result_key", false);
        CustomToast.makeText(this, "Auth exception, code: " + e.errorDetail + ", msg:"+e.errorMessage, Toast.LENGTH_LONG).show();
        resultIntent.putExtras(resultBundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        View focus = getCurrentFocus();
        // Hides the soft keyboard from the focused view when the activity pauses. With no focused
        // view there is nothing to hide.
        if (focus != null) {
            NotesUtil.hideKeyBoardForce(focus);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
