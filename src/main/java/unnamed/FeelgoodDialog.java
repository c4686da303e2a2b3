/*
 * Shows a full-screen dialog whose content is a WebView page, reports page events to a
 * WebViewCallback, and talks to the page through a JavaScript bridge. loadUrl records pageUrl and
 * starts the load. FeelgoodWebViewClient toggles the progress bar, switches to a failure view when
 * the main page fails, and on a clean finish may show the dialog itself once shouldShow has
 * checked the expiry date and the listener. Messages from the page arrive through JsBridge2 and
 * are answered on the UI thread by posting to containerLayout, which calls
 * DpSdk2JSBridge._handleMessageFromApp with a JSON payload. After releaseWebView, loads and
 * replies to the page do nothing.
 */
package unnamed;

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

import com.bytedance.feelgood.R;
import com.bytedance.feelgood.wrapper.DialogWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feelgood 弹窗，内容由 WebView 加载
 */
class FeelgoodDialog extends DialogWrapper {
    // 当前加载的页面 URL
    private String pageUrl;
    /**
     * setLoading compares against this to skip repeated toggles; true means the failure view is
     * visible and the WebView is hidden.
     */
    private boolean loading = false;// 是否显示加载失败页面

    /**
     * Only stored and returned within this class.
     */
    private boolean dismissEnabled = true;

    private AdConfig userInfo;
    private AdRequest taskInfo;
    /**
     * The request's callback, applied to the window in initViews.
     */
    private WindowCallback windowConfigurer;

    private ProgressBar progressBar;
    private boolean progressVisible = true;// 是否显示进度条

    /**
     * Self reference the inner WebViewClient uses to reach the dialog's shown state and its
     * WebView.
     */
    private FeelgoodDialog dialog;
    private WebView webView;
    private WebViewCallback eventListener;
    private BooleanStateListener resultCallback;
    private FrameLayout containerLayout;
    private FrameLayout failView;// 加载失败的 页面，可刷新
    private Date expireDate; // 过期不弹出

    /**
     * Starts true; error callbacks clear it during a load, and onPageFinished sets it back after
     * deciding whether to reveal the WebView and show the dialog.
     */
    private boolean pageLoaded;
    private final String logTag = "ADFeelgoodDialog";


    FeelgoodDialog(Context context, AdConfig userInfo, AdRequest taskInfo) {
        super(context, R.style.fg_CalendarTitleDialog);
        dialog = this;
        pageLoaded = true;
        this.userInfo = userInfo;
        this.taskInfo = taskInfo;
        this.windowConfigurer = taskInfo.getCallback();
        initViews(context);
    }


    // ===== 进度条 和 错误页面 =====

    /**
     * 显示进度条
     */
    private void setProgressVisible(boolean show) {
        // With the progress option off, the bar stays hidden whatever show says.
        if (!progressVisible) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换加载失败页面；隐藏时重新加载页面
     *
     * @param loading 是否显示加载失败页面
     */
    private void setLoading(boolean loading) {
        // Returning on an unchanged state stops a second failure from re-hiding and stops refresh
        // from reloading twice.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (webView != null) {
            if (loading) {
                webView.setVisibility(View.GONE);
            } else {
                // Leaving the failure state reloads pageUrl; only onPageFinished makes the WebView
                // visible again, and only if that load raised no error.
                webView.loadUrl(pageUrl);
            }
        }
        failView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    // ===== 弹窗显示 =====

    /**
     * 是否显示弹窗
     *
     * @return true表示显示
     */
    private boolean shouldShow() {
        Date today = Calendar.getInstance().getTime();
        // An expired dialog is never shown and the listener is not asked.
        if (expireDate != null && today.after(expireDate)) {
            return false;
        }
        if (eventListener != null) {
            // The listener's answer decides and is also passed to resultCallback; with no listener
            // the dialog is always shown.
            boolean shouldShow = eventListener.onLoadUrl(taskInfo.getAdId());
            if (resultCallback != null) {
                resultCallback.onStateChanged(shouldShow);
            }
            return shouldShow;
        }
        return true;
    }


    // ===== webView 的交互 =====


    private void initViews(Context context) {
        containerLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fg_layout_feelgood, null, false);
        // Posted, so the workaround runs after initViews returns, once containerLayout is the
        // dialog's content.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                AndroidBug5497Workaround.assistWindow(containerLayout, getWindow());
            }
        });
        webView = createWebView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        // Added after the inflated children, the WebView is drawn over them, which is why
        // setLoading hides it when the failure view must be seen.
        containerLayout.addView(webView);

        failView = containerLayout.findViewById(R.id.ll_fail);

        progressBar = containerLayout.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        failView.setVisibility(View.GONE);
        // 注入点击事件
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); //退出弹窗
            }
        });
        // Refresh leaves the failure state, which reloads pageUrl, and shows the progress bar
        // before onPageStarted does.
        containerLayout.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoading(false);
                setProgressVisible(true);
            }
        });

        setContentView(containerLayout);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.fg_dialogAnim);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.alpha = 1.0f;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // Runs after the defaults above, so it has the last word on size, dim and animation.
            if (windowConfigurer != null) {
                windowConfigurer.applyToWindow(window);
            }
        }
        setCancelable(true);
    }

    private WebView createWebView(Context context) {
        final WebView wv = new WebView(context);
        wv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        final WebViewConfigurator wc = WebViewConfigurator.create(context);
        wc.apply(wv);
        wv.setWebViewClient(new FeelgoodWebViewClient());


        // onTextPair takes its first argument as the callback id and passes the second to the
        // listener's shouldOverrideUrl; with no listener the reply is false.
        final JsBridge2 jsBridge2 = new JsBridge2(this, new TextListener() {
            @Override
            public void onText(String text) {
            }

            @Override
            public void onTextPair(String text, String value) {
                boolean userHasHandled = false;
                if (eventListener != null) {
                    userHasHandled = eventListener.shouldOverrideUrl(wv, value);
                }
                sendResultToJs(text, userHasHandled);
            }
        }, new JsBridgeMessageCallback() {
            @Override
            public void onResult(JsBridgeMessage message) {
                dispatchEvent(message);
            }
        });
        wv.addJavascriptInterface(jsBridge2, JsBridge2.INTERFACE_NAME);


        return wv;
    }

    /**
     * 向页面返回处理结果
     */
    private void sendResultToJs(final String callbackId, final boolean result) {
        // JavaScript interface methods run on a WebView background thread, so the reply is posted
        // to the UI thread for evaluateJavascript; the null check inside the Runnable covers a
        // release that happens before it runs.
        if (containerLayout != null) {
            containerLayout.post(new Runnable() {
                @Override
                public void run() {
                    JsBridgeResponse resp = JsBridgeResponse.create().setCallbackId(callbackId)
                            .putParam("result", result);

                    if (webView == null) {
                        return;
                    }
                    String js = "javascript:DpSdk2JSBridge._handleMessageFromApp(" + resp.toJson() + ")";
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }


    /**
     * 初始化界面展示时的数据数据
     */
    private void sendEventToJs(JsBridgeMessage message) {
        JsBridgeResponse resp = JsBridgeResponse.create().setCallbackId(message.getCallbackId())
                .putParam("channel",userInfo.getChannel())
                .putParam("language",userInfo.getDeviceId())
                .putParam("taskID", taskInfo.getAdId())
                .putParam("taskSetting", taskInfo.getSurveyTask())
                .putParam("nativePlatform", "android")
                .putParam("appKey",userInfo.getAppId());

        // If any put throws, "user" is left out but the rest of the reply is still sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", userInfo.getOrigin());
            jsonObject.put("user_name", userInfo.getVersion());
            jsonObject.put("web_id", userInfo.getSecret());
            jsonObject.put("os_name", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("device_name", Build.MODEL);

            if (userInfo != null) {
                if (userInfo.getName() != null) {
                    jsonObject.put("app_version", userInfo.getName());
                }
                if (userInfo.getExtraParams() != null) {
                    // Extra params are written after the fixed keys, and task extras after those,
                    // so on a duplicate key the later put wins: a task extra "os_name" replaces
                    // "android".
                    for (Map.Entry<? extends Object, ? extends Object> entry : userInfo.getExtraParams().entrySet()) {
                        jsonObject.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
            }

            if (taskInfo.getExtras() != null) {
                for (Map.Entry<String, String> entry : taskInfo.getExtras().entrySet()) {
                    jsonObject.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }

            resp.putParam("user", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (webView == null) {
            return;
        }
        String js = "javascript:DpSdk2JSBridge._handleMessageFromApp(" + resp.toJson() + ")";
        webView.evaluateJavascript(js, null);
    }

    private void dispatchEvent(final JsBridgeMessage message) {
        // sendEventToJs uses the WebView, so it runs on the UI thread through the container's
        // queue.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                sendEventToJs(message);
            }
        });
    }

    /**
     * 页面加载过程的回调
     */
    private class FeelgoodWebViewClient extends WebViewClient {
        /**
         * Reacts only when the failing URL is pageUrl itself, so subresource errors leave the page
         * as it is; the failure view appears only when the progress option is on.
         */
        private void onFail(Uri url) {
            if (pageUrl == null || !pageUrl.equals(url.toString())) {
                return;
            }
            if (progressVisible) {
                setLoading(true);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            setProgressVisible(false); //页面加载完成,隐藏进度条
            // The dialog is shown here only when the progress option is off, the load raised no
            // error, the finished URL is pageUrl and the dialog is not already up.
            if (pageLoaded && !progressVisible && (pageUrl != null && pageUrl.equals(s)) && !dialog.isShowing()) {
                if (shouldShow()) {//尝试显示页面
                    DialogShower.show(dialog); // 执行页面的具体显示 （非重复显示）
                }
            }
            // After a failed load, pageLoaded is false here, so the WebView is not made visible;
            // the flag is then reset for the next load.
            if (pageLoaded) {
                dialog.webView.setVisibility(View.VISIBLE);
            }
            pageLoaded = true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            setProgressVisible(true);
        }

        /**
         * Clears pageLoaded so the following onPageFinished neither shows the dialog nor reveals
         * the WebView, then reports the code, description and ad id.
         */
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            pageLoaded = false;
            onFail(webResourceRequest.getUrl());
            if (eventListener != null) {
                eventListener.onReceivedError(webResourceError.getErrorCode(), webResourceError.getDescription().toString(),
                        taskInfo.getAdId());
            }
        }


        /**
         * Defers to the default, so the WebView handles navigation itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        /**
         * Only calls super; error handling happens in the request-based overload.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        /**
         * HTTP error statuses count as load errors, subresources included, though onFail still
         * ignores any URL other than pageUrl.
         */
        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            pageLoaded = false;
            onFail(webResourceRequest.getUrl());
            if (eventListener != null) {
                eventListener.onReceivedError(webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase(),
                        taskInfo.getAdId());
            }
        }

        /**
         * The default implementation cancels the request; the error is reported, but pageLoaded
         * and the failure view are left unchanged.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            if (eventListener != null) {
                eventListener.onReceivedError(sslError.getPrimaryError(), sslError.getCertificate().toString(),
                        taskInfo.getAdId());
            }
        }

        /**
         * Returning true tells WebView the app has handled the render process ending, so the app
         * process is not killed with it.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return true;
        }
    }


    // ===== Dialog 定制 =====

    @Override
    public void setDismissEnabled(boolean enabled) {
        dismissEnabled = enabled;
    }

    public boolean isDismissEnabled() {
        return dismissEnabled;
    }

    /**
     * 销毁所有View释放资源
     */
    public void releaseWebView() {
        // Once the field is null, loadUrl, replies to the page and the refresh reload skip their
        // WebView work.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void loadUrl(String url) {
        // A null or empty URL, or a released WebView, is ignored, and pageUrl keeps its old value.
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // onFail and onPageFinished compare against pageUrl, and refresh reloads it.
        pageUrl = url;
        webView.loadUrl(pageUrl);
    }


    public void setShowProgress(boolean show) {
        // Besides the bar, this decides whether failures show the failure view and, when false,
        // lets onPageFinished show the dialog; set it before loadUrl.
        progressVisible = show;
    }

    /**
     * 在页面中发生事件时，调用监听器
     */
    public void setEventListener(WebViewCallback listener) {
        eventListener = listener;
    }

    /**
     * 设置弹窗过期时间
     */
    public void setExpireDate(Date date) {
        // shouldShow compares it with the current time; null means no expiry.
        expireDate = date;
    }

    /**
     * 设置是否显示结果回调
     */
    public void setResultCallback(BooleanStateListener callback) {
        resultCallback = callback;
    }

    @Override
    public void show() {
        // On every call, after the dialog is shown, the listener's onPageFinished receives the ad
        // id.
        super.show();
        if (eventListener != null) {
            eventListener.onPageFinished(taskInfo.getAdId());
        }

    }
}
