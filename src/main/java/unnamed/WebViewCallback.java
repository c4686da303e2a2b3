/*
 * Callbacks for a web view host covering finished pages, URL loading and overriding, load errors
 * and JavaScript results.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewCallback {
    void onPageFinished(String url);
    boolean onLoadUrl(String url);
    boolean shouldOverrideUrl(WebView webView, String url);
    void onReceivedError(int errorCode, String description, String failingUrl);
    void onJsResult(boolean jsSuccess, String responseResult);
}
