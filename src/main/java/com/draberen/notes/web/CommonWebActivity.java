/*
 * Shows a web page in a WebView, loading the URL from the launching intent and switching between
 * the page, a progress bar and an error panel as loading goes on. The WebViewClient clears the
 * shared loadError flag when a page starts and sets it on main-frame failures. onPageFinished
 * reveals the WebView only when the flag is still clear. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, lets other code close every open instance, or ask the
 * most recently resumed instance to open a page in a new instance with its title bar hidden. The
 * back key walks the WebView history before leaving the screen.
 */
package com.draberen.notes.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draberen.notes.SettingStatusBarActivity;
import com.mitara.notes.R;

import unnamed.JsBridgeManager;

public class CommonWebActivity extends SettingStatusBarActivity implements View.OnClickListener {

    private String url;
    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout errorLayout;
    private TextView reloadButton;

    /**
     * Set by the main-frame error callbacks and cleared in onPageStarted; onPageFinished reads it
     * to decide whether the WebView may be shown.
     */
    private boolean loadError = false;

    /** The most recently resumed instance; only it handles OPEN broadcasts. */
    private static CommonWebActivity topInstance;

    /**
     * Every live instance is registered, so a close broadcast finishes all of them. An open
     * broadcast with a non-empty url extra is acted on only by the instance held in topInstance,
     * so one broadcast starts one new screen rather than one per open screen.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String url = intent.getStringExtra("url");
            if (action.equals("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE")) {
                closeWeb();
            } else if (action.equals("COM_SMARTISAN_NOTES_WEB_ACTION_OPEN")) {
                if (!TextUtils.isEmpty(url) && topInstance == CommonWebActivity.this) {
                    startWebPage(url);
                }
            }
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            // Reset at each start so an error from the previous load does not keep the error panel
            // up over the new page.
            loadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // If an error callback set the flag during this load, the panel it made visible stays
            // up and the WebView stays hidden.
            if (!loadError) {
                errorLayout.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of sub-resources such as images or scripts fall outside this check and
            // leave the page shown.
            if (request.isForMainFrame()) {  // 只处理主框架的加载错误
                loadError = true;
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上的，此处不处理，具体错误使用onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)处理
                return;
            }
            // This is reached only below API 23, where this older callback is the one reporting
            // load failures.
            loadError = true;
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            // Only the exact codes 400 and 500 switch to the error panel; a 404 or 503 response
            // leaves the WebView showing the server's page.
            if (request.isForMainFrame() && (400 == statusCode || 500 == statusCode)) {  // HTTP 400 或 500 错误
                loadError = true;
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL leaves the decision to the WebView itself.
            if (url == null) {
                return false;
            }
            // http and https links go to the default handling, which lets this WebView load them.
            // Any other scheme, such as a mailto: or tel: link, is consumed by returning true, so
            // nothing is loaded.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // 处理其他scheme的Url
            return true;
        }

    };

    private BroadcastReceiver actionReceiver = new ActionReceiver();

    private void closeWeb() {
        finish();
    }

    /**
     * The page's download request is handed to the system as an ACTION_VIEW intent on the download
     * URL, so another app decides how to fetch the file.
     */
    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM_SMARTISAN_NOTES_WEB_ACTION_CLOSE");
        filter.addAction("COM_SMARTISAN_NOTES_WEB_ACTION_OPEN");
        // LocalBroadcastManager delivers only broadcasts sent through it inside this app's
        // process.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    private void unregisterActionReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }

    private void initView() {
        View titleBar = findViewById(com.meishu.sdk.R.id.title_bar);
        // The hide extra, which startWebPage sets to true, removes the title bar; a normal launch
        // without it keeps the bar.
        boolean hideTitle = getIntent().getBooleanExtra("hide", false);
        if (hideTitle) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

        progressBar = findViewById(R.id.progressbar_net_loading);
        webView = findViewById(R.id.common_webView);
        errorLayout = findViewById(R.id.load_fail_layout);
        reloadButton = findViewById(R.id.reload_web_page);
        reloadButton.setOnClickListener(this);

        View backV = findViewById(smartisan.widget.R.id.back);
        backV.setOnClickListener(this);
    }

    /**
     * Removes the three named JavaScript interfaces, then enables JavaScript with permission to
     * open windows. After that it attaches the client, the download listener and the interfaces
     * added by the bridge manager.
     */
    private void initWebView() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength));
        JsBridgeManager.INSTANCE.delegateJavaScriptInterface(webView);
    }

    /**
     * The page opens in a new instance of this activity instead of the current WebView, with the
     * title bar hidden. Once that instance resumes it becomes topInstance, so later open
     * broadcasts go to it.
     */
    private void startWebPage(String url) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hide", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through pages visited inside the WebView and only leaves
        // the activity when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The title bar's back button skips the WebView history and leaves the screen at once,
        // unlike the back key handled in onBackPressed.
        switch (v.getId()) {
            case R.id.reload_web_page:
                webView.reload();
                break;
            case smartisan.widget.R.id.back:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        // May be null when the launcher sent no url extra.
        url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("from");
        initView();
        initWebView();
        // Registered even when no URL was given, so a blank instance still answers close and open
        // broadcasts.
        registerActionReceiver();

        // With a missing or empty url the WebView is left blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterActionReceiver();
        // Cleared only when this instance is still the top one, so destroying an older screen does
        // not drop the reference to a newer resumed one.
        if (topInstance == this) {
            topInstance = null;
        }
        // Detaching the client and listener stops WebView callbacks from reaching this activity's
        // views after it is destroyed.
        webView.setWebViewClient(null);
        webView.setDownloadListener(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView's extra processing while the screen is hidden; onResume undoes this.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so whichever instance came to the front last answers open
        // broadcasts.
        topInstance = this;
        webView.onResume();
    }

}
