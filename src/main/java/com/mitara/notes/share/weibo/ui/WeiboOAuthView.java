/*
 * A WebView that loads the Weibo authorize page and turns its redirect into WbAuthListener
 * callbacks. startAuthorize stores the listener, installs an AuthWebViewClient holding the
 * redirect URL, and loads the authorize URL. No client is installed until it is called. Page start
 * and finish drive the optional LoadingListener. A page whose URL starts with the redirect URL is
 * parsed from its query string instead of being shown. destroy defers the real WebView release
 * until after the zoom controls timeout and runs it on the main thread, at most once.
 */
package com.mitara.notes.share.weibo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.NotesErrorLog;
import unnamed.PostRequest;

/**
 * JavaScript is enabled in initSettings, which is what this lint suppression covers.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WeiboOAuthView extends WebView {

    /**
     * Implemented by the hosting screen to show progress while a page loads. The client checks for
     * null, so it may be absent.
     */
    public interface LoadingListener {
        void showLoading();
        void hideLoading();
    }
    private WbAuthListener authListener;
    private AuthWebViewClient webViewClient;
    private LoadingListener clientListener;
    /**
     * Set by the first destroy call, so later calls schedule nothing.
     */
    private boolean destroyScheduled = false;

    private class AuthWebViewClient extends WebViewClient {

        private String redirectUrl;

        public AuthWebViewClient(String url) {
            this.redirectUrl = url;

        }

        /**
         * The authorize page's answer, in the redirect URL's query: the token (uid, access_token,
         * expires_in), or an error; access_denied is the user saying no.
         */
        private boolean shouldInterceptRedirect(WebView webView, String url,
                WbAuthListener listener) {
            Uri answer = Uri.parse(url);
            Bundle values = new Bundle();
            // Every query parameter is copied as a string. For a repeated name, getQueryParameter
            // returns the first value.
            for (String name : answer.getQueryParameterNames()) {
                values.putString(name, answer.getQueryParameter(name));
            }
            String error = values.getString("error");
            // No error parameter means success, and the bundle goes to
            // Oauth2AccessToken.parseAccessToken. For example, ?error=access_denied gives
            // onCancel, while ?error=x&error_code=42 gives onError with code 42. A missing
            // error_code becomes -1, and a non-numeric one throws NumberFormatException.
            if (error == null) {
                listener.onComplete(Oauth2AccessToken.parseAccessToken(values));
            } else if ("access_denied".equals(error)) {
                listener.onCancel();
            } else {
                listener.onError(new UiError(Integer.parseInt(values.getString("error_code", "-1")), error,
                        values.getString("error_description")));
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            NotesErrorLog.verbose("WeiboOAuthView_Client_", "onPageFinished");
            super.onPageFinished(view, url);
            // hideLoading runs for every finished page, including error pages.
            if (clientListener != null) {
                clientListener.hideLoading();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            NotesErrorLog.verbose("WeiboOAuthView_Client_", "onPageStarted");
            super.onPageStarted(view, url, favicon);
            if (clientListener != null) {
                clientListener.showLoading();
            }
            // The redirect is matched by prefix when the page starts, so the listener is called
            // before the redirect page renders, and loading is then stopped. Any
            // NullPointerException from stopLoading is only logged.
            if (url.startsWith(redirectUrl)) {
                shouldInterceptRedirect(view, url, authListener);
                try {
                    view.stopLoading();
                } catch (NullPointerException e) {
                    NotesErrorLog.verbose("TAG", "Fail to stop, ex:" + e.toString());
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            NotesErrorLog.verbose("WeiboOAuthView_Client_", "onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this view. Returning true after loadUrl keeps the WebView
            // from handling the same URL itself as well.
            view.loadUrl(url);
            NotesErrorLog.verbose("WeiboOAuthView_Client_", "shouldOverrideUrlLoading");
            return true;
        }

    };

    @Override
    public void destroy() {
        if (!destroyScheduled) {
            // For example, with a zoom controls timeout of 3000 ms the view is released about 3100
            // ms after the first call.
            long delayTime = ViewConfiguration.getZoomControlsTimeout();
            Timer timer = new Timer();
            // Release the WebView once the zoom controls have timed out, on the UI thread that
            // WebView calls require
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Calls WebView.destroy itself, bypassing this override.
                            WeiboOAuthView.super.destroy();
                        }
                    });
                }
            }, delayTime + 100);
            destroyScheduled = true;
        }
    }

    public WeiboOAuthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public WeiboOAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }
    public WeiboOAuthView(Context context) {
        super(context);
        initSettings();
    }

    /**
     * Run by every constructor. The named JavaScript interfaces are removed before JavaScript is
     * enabled, and caching is off, so each authorize page is fetched fresh.
     */
    private void initSettings() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        requestFocus();
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public void startAuthorize(String clientId, String redirectUrl,
            WbAuthListener authListener) {
        this.authListener = authListener;
        webViewClient = new AuthWebViewClient(redirectUrl);
        setWebViewClient(webViewClient);
        // Creates the CookieSyncManager instance for this context before the first load.
        CookieSyncManager.createInstance(getContext());
        loadUrl(PostRequest.API_BASE + "oauth2/authorize?client_id=" + Uri.encode(clientId)
                + "&redirect_uri=" + Uri.encode(redirectUrl));
    }

    /**
     * Optional; without it, page loads show no indicator.
     */
    public void setWeiboWebViewClientListener(LoadingListener clientListener) {
        this.clientListener = clientListener;
    }

}
