/*
 * A full-screen dialog hosts a transparent WebView that loads a survey page, with a progress bar
 * and a failure view offering refresh. The WebView client records load errors and, when progress
 * is enabled, swaps the main URL's failures to the fail view. When progress is disabled, the
 * dialog shows itself once the main page finishes without errors, the expiry has not passed and
 * the survey listener agrees. A JavaScript bridge lets the page ask for user and device info,
 * which is sent back as JSON through evaluateJavascript on the UI thread, and ask the survey
 * listener for results. Callers construct the dialog, configure the setters, then call loadUrl;
 * the setters are read during page callbacks, so they take effect only if set before loading
 * finishes.
 */
package com.bytedance.feelgood;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.feelgood.wrapper.DialogWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BridgeMessage;
import unnamed.DeviceInfo;
import unnamed.DialogStateListener;
import unnamed.DialogUtils;
import unnamed.FeelGoodDialogConfig;
import unnamed.JsBridge;
import unnamed.JsBridgeCallback;
import unnamed.JsNavigationCallback;
import unnamed.JsPostCallback;
import unnamed.JsonMessage;
import unnamed.WebViewHelper;
import unnamed.WindowCallback;
import unnamed.WindowLayoutHelper;

class FeelGoodDialog extends DialogWrapper {

    /**
     * Taken from params at construction and applied after the default window attributes, so it can
     * override them.
     */
    private WindowCallback windowConfigurator;
    /**
     * Optional deadline; once the current time is after it, shouldShow refuses and the auto-show
     * path is skipped.
     */
    private Date expireTime;

    private boolean autoDismiss =true;

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    @Override
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    private  final String tag = "ADFeelgoodDialog";

    /**
     * Mirrors whether the fail view is visible, so setLoadFailed can ignore repeated calls with
     * the same state.
     */
    private  boolean failShown = false;

    /**
     * Cleared by any resource or HTTP error, including subresources, and reset at the end of each
     * onPageFinished, so it tells whether the load just finished saw no errors.
     */
    private  boolean pageLoadSuccess =true;
    /**
     * Self reference used by the inner WebViewClient to check and show this dialog.
     */
    private  FeelGoodDialog dialog = this;

    private  FrameLayout rootView;
    private  WebView webView;
    private  ProgressBar progressBar;
    private  FrameLayout failView;
    private  String url;
    /**
     * When false, the spinner never appears, errors never switch to the fail view, and the dialog
     * shows itself after the page loads.
     */
    private boolean progressEnabled = true;

    private  DeviceInfo config;
    private JsBridgeCallback surveyListener;
    private FeelGoodDialogConfig params;
    /**
     * Views are built here, so params must be non-null before initView runs.
     */
    FeelGoodDialog(Context context,  DeviceInfo config, FeelGoodDialogConfig params) {
        super(context, R.style.fg_CalendarTitleDialog);
        this.config = config;
        this.params = params;
        windowConfigurator = params.getWindowConfigurator();
        initView(context);
    }

    private void setProgressVisible(boolean showProgress){
        if(!progressEnabled) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing true hides the WebView and reveals the fail view; passing false reloads the stored
     * url and hides the fail view, while the WebView becomes visible again only after the next
     * error-free onPageFinished.
     */
    private  void setLoadFailed(boolean failed) {
        if(failShown==failed) return;
        failShown = failed;
        if(webView !=null){
            if(failed){
                webView.setVisibility(View.GONE);
            } else {
                webView.loadUrl(url);
            }
        }
        failView.setVisibility(failed? View.VISIBLE:View.GONE);

    }

    /**
     * Checks run in order: expiry first, then the listener's interceptUrl decision, which is also
     * forwarded to dismissListener; with no listener the answer is true.
     */
    private  boolean shouldShow(){
        Date now = Calendar.getInstance().getTime();
        if(expireTime !=null && now.after(expireTime)){
            return false;
        }
        if(surveyListener!=null){
            boolean result =surveyListener.interceptUrl(params.getTaskId());
            if(dismissListener !=null ) dismissListener.onStateChanged(result);
            return  result;
        }
        return true;
    }

    private  void initView(Context context) {
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fg_layout_feelgood, null, false);
        // Deferred with post so the layout helper runs once the view is attached to the dialog
        // window.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                WindowLayoutHelper.adjust(rootView,getWindow());
            }
        });
        webView = createWebView(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        webView.setLayoutParams(params);
        // The WebView is appended after the inflated children, so it draws above them; that is why
        // a failure hides it to reveal the fail view.
        rootView.addView(webView);

        failView = (FrameLayout) rootView.findViewById(R.id.ll_fail);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        // Tapping anywhere on the fail view dismisses the dialog; only the refresh button retries.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        rootView.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the stored url and shows the spinner while it loads.
                setLoadFailed(false);
                setProgressVisible(true);
            }
        });
        setContentView(rootView);

        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.fg_dialogAnim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.alpha = 1;
            // Half-dims whatever lies behind the dialog.
            wlp.dimAmount = 0.5f;

            window.setAttributes(wlp);
            // Applied last so any custom window setup wins over the defaults above.
            if (windowConfigurator != null)
                windowConfigurator.applyToWindow(window);

        }
        setCancelable(true);
    }

    private  WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        WebViewHelper.getInstance(context).configure(webView);

        webView.setWebViewClient(new FeelGoodWebViewClient());
        // The bridge is exposed to page scripts under JsBridge.bridgeName; result requests go to
        // the survey listener, and posted messages are answered with user info.
        webView.addJavascriptInterface(new JsBridge(this, new JsNavigationCallback() {
            @Override
            public void onNavigate(String mode) {

            }

            @Override
            public void onJsResult(String name, String url) {
                // Stays false when no survey listener is set, so the page still gets a reply.
                boolean result =false;
                if(surveyListener!=null){
                    result =surveyListener.onUrlLoaded(webView,url);
                }
                sendResultToJs(name, result);
            }
        }, new JsPostCallback() {
            @Override
            public void onPost(BridgeMessage message) {
                postBridgeMessage(message);
            }
        }), JsBridge.bridgeName);
        return webView;
    }

    /**
     * Posted to the root view so the WebView is touched on the UI thread; webView is rechecked
     * inside the runnable because destroyWebView may have cleared it in between.
     */
    private  void sendResultToJs(final String action, final boolean result){
        if(rootView !=null){
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    JsonMessage message = JsonMessage.create().setAction(action)
                            .put("result", result);

                    if (webView == null) return;
                    // The JSON text is spliced into a javascript: call to the page's message
                    // handler.
                    String cmd = "javascript:DpSdk2JSBridge._handleMessageFromApp(" + message.toJsonString() + ")";
                    webView.evaluateJavascript(cmd, null);
                }
            });
        }

    }
    /**
     * Replies using the request's action and adds a user object; the config's extra params are
     * written after the built-in keys and the extra settings after those, so a key repeated in a
     * later map replaces the earlier value.
     */
    private  void sendUserInfo(final BridgeMessage q) {


        JsonMessage message = JsonMessage.create().setAction(q.action)
                .put("channel", config.getChannel())
                .put("language", config.getLanguage())
                .put("taskID",params.getTaskId())
                .put("taskSetting", params.getTaskSetting())
                .put("nativePlatform", "android")
                .put("appKey",config.getAppKey());
        try {
            JSONObject obj = new JSONObject();
            obj.put("user_id", config.getUserId());
            obj.put("user_name", config.getUserName());
            obj.put("web_id", config.getWebId());
            obj.put("os_name", "android");
            obj.put("os_version", Build.VERSION.RELEASE);
            obj.put("device_name", Build.MODEL);
            if(config!=null && config.getAppVersion()!=null){
                obj.put("app_version", config.getAppVersion());
            }
            if(config.getExtraParams() !=null ){
                for(Map.Entry entry:config.getExtraParams().entrySet()){
                    obj.put(entry.getKey().toString(),entry.getValue().toString());
                }
            }
            if(params.getExtraSettings() !=null ){
                for(Map.Entry entry:params.getExtraSettings().entrySet()){
                    obj.put(entry.getKey().toString(),entry.getValue().toString());
                }
            }
            message.put("user", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webView == null) return;
        String cmd = "javascript:DpSdk2JSBridge._handleMessageFromApp(" + message.toJsonString() + ")";
        webView.evaluateJavascript(cmd, null);
    }

    private  void postBridgeMessage(final BridgeMessage message) {
        // Hops to the UI thread before the WebView is touched.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                    sendUserInfo(message);
            }
        });
    }

    private class FeelGoodWebViewClient extends WebViewClient {
        /**
         * Only failures whose URL string exactly equals the loaded url switch to the fail view,
         * and only in progress mode; subresource failures are ignored here.
         */
        private  void handleFailUrl(Uri url){
            if (FeelGoodDialog.this.url != null && FeelGoodDialog.this.url.equals(url.toString())) {
                if (progressEnabled) {
                    setLoadFailed(true);
                }
            }
        }
        /**
         * This older overload records nothing; failure tracking happens in the request-based
         * callbacks.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pageLoadSuccess =false;
             this.handleFailUrl(request.getUrl());
            if(surveyListener !=null){
                surveyListener.onEventSent(error.getErrorCode(),error.getDescription().toString(),params.getTaskId());
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // An HTTP error status counts as a failed load even for a subresource, which blocks
            // auto-show and revealing the WebView.
            pageLoadSuccess =false;
            this.handleFailUrl(request.getUrl());
            if(surveyListener !=null){
                surveyListener.onEventSent(errorResponse.getStatusCode(),errorResponse.getReasonPhrase(),params.getTaskId());
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load; unlike the other errors it neither clears
            // pageLoadSuccess nor shows the fail view.
            super.onReceivedSslError(view, handler, error);

            if(surveyListener !=null){
                surveyListener.onEventSent(error.getPrimaryError(),error.getCertificate().toString(),params.getTaskId());
            }
        }

        /**
         * Returning true reports the renderer crash as handled so the app process survives; this
         * WebView cannot be used again afterwards.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setProgressVisible(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Hides the spinner, then auto-shows only in no-progress mode when the main url finished
         * error-free, the dialog is not already showing and shouldShow approves.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setProgressVisible(false);
            if(pageLoadSuccess &&!progressEnabled
                    && FeelGoodDialog.this.url != null
                    && FeelGoodDialog.this.url.equals(url)
                    && !dialog.isShowing()
                    && shouldShow()) {
                DialogUtils.show(dialog);
            }
            // Restores the WebView that a failure hid, but only after an error-free load.
            if(pageLoadSuccess){
                FeelGoodDialog.this.dialog.webView.setVisibility(View.VISIBLE);
            }
            // Reset so the next load starts clean; errors for this load were already reported
            // before it finished.
            pageLoadSuccess = true;
        }
    }

    @Override
    public  void show() {
        super.show();
        // The listener is told the task id on every show.
        if(surveyListener!=null) surveyListener.onMessage(params.getTaskId());

    }

    /**
     * Afterwards loadUrl and the posted script calls become no-ops because webView is null.
     */
    public  void destroyWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public  void loadUrl(String url) {
        // A null or empty url is ignored and not stored; the stored url is what failure matching,
        // auto-show and refresh all rely on.
        if (webView == null || TextUtils.isEmpty(url)) return;
        this.url = url;
        webView.loadUrl(url);
    }

    public  void setProgressEnabled(boolean show) {
        this.progressEnabled = show;

    }

    public  void setSurveyListener(JsBridgeCallback callback) {
        this.surveyListener = callback;
    }

    public  void setExpireTime(Date time) {
        this.expireTime = time;
    }

    /**
     * Receives only the boolean show decision made in shouldShow.
     */
    private DialogStateListener dismissListener;

    public  void setDismissListener(DialogStateListener listener) {
        this.dismissListener = listener;
    }

}
