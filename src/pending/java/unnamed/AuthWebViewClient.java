/*
 * Base WebViewClient for an authorization page shown inside an Activity. Subclasses get the
 * activity, a page-load callback, a page handler and an auth listener, plus no-op hooks to
 * override. finishWithError reports errors back to the caller, and load errors update views on the
 * WebActivity passed in as pageCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.share.ShareTransActivity;
import com.sina.weibo.sdk.web.WebActivity;

/**
 * 主要用于微博授权
 */
public abstract class AuthWebViewClient extends WebViewClient {

    public Activity activity;

    public WebLoadListener pageCallback;

    public WebPageHandler loginCallback;

    public WbAuthListener authListener;

    /**
     * Read from the AppState4 singleton when the client is constructed.
     */
    public AppState4 config = AppState4.getInstance();

    public AuthWebViewClient(Activity activity, WebLoadListener pageCallback, WebPageHandler loginCallback) {
        this.activity = activity;
        this.pageCallback = pageCallback;
        this.loginCallback = loginCallback;
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isHandled() {
        return false;
    }

    public void onPageUrl(String url) {

    }

    public void onSessionEnd() {

    }

    /**
     * 把错误码和错误信息带回发起请求的界面
     */
    public final void finishWithError(int errorCode, String errMsg) {
        // If the launching intent has no extras, there is nothing to return and no result is set.
        Bundle bundle = activity.getIntent().getExtras();

        if (bundle == null) {
            return;
        }

        // The reply carries the original extras plus the error code and message under the response
        // keys. It is only set as the result; the activity is not finished here.
        Intent intent = new Intent(activity, ShareTransActivity.class);
        intent.setAction("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
        intent.putExtras(bundle);

        intent.putExtra("_weibo_resp_errcode", errorCode);
        intent.putExtra("_weibo_resp_errstr", errMsg);

        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        // pageCallback must be a WebActivity here, or the cast throws ClassCastException; a null
        // callback skips the view changes.
        if (pageCallback != null) {
            int errorCode = error.getErrorCode();
            String description = error.getDescription().toString();
            String failingUrl = request.getUrl().toString();
            // 显示错误页，隐藏加载中的视图
            WebActivity webActivity = (WebActivity) pageCallback;
            webActivity.a.setVisibility(View.VISIBLE);
            webActivity.d.setVisibility(View.GONE);
        }
    }
}
