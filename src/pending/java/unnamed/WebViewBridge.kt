/*
 * Wraps a WebView behind the two bridge interfaces and forwards each call to the view while it is
 * still reachable. Once the view has been collected, every call does nothing or returns null.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback

import java.lang.ref.WeakReference

class WebViewBridge(webview: android.webkit.WebView):WebViewJsBridge, JsBridge2{
    // 以弱引用持有 WebView
    private val webViewRef = WeakReference(webview)

    /**
     * This only works when the WebView itself implements JsBridge2; otherwise it returns null, and
     * setUrlProcessor does nothing.
     */
    override fun getUrlProcessor(): String? {
        return  (getWebView() as? JsBridge2)?.getUrlProcessor()
    }
    override fun setUrlProcessor(urlProcessor: String?) {
        (getWebView() as? JsBridge2)?.setUrlProcessor(urlProcessor)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun evaluateScript(script: String, resultCallback: Any?) {
        // Callbacks of any other type are dropped, and the script runs without a result callback.
        if (resultCallback is ValueCallback<*>) {
            webViewRef.get()?.evaluateJavascript(script, resultCallback as ValueCallback<String?>)
        } else {
            webViewRef.get()?.evaluateJavascript(script, null)
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(`object`: Any, name: String) {
        webViewRef.get()?.addJavascriptInterface(`object`, name)
    }
    fun getWebView(): android.webkit.WebView? {
        return webViewRef.get()
    }


    override fun getActivity(): Activity? {
        // Returns null unless the view's context is itself an Activity.
        return webViewRef.get()?.context as? Activity
    }

    override fun getUrl(): String? {
        return webViewRef.get()?.url
    }

    override fun loadUrl(url: String) {
        webViewRef.get()?.loadUrl(url)
    }
}
