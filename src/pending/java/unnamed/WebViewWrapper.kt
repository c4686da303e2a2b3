/*
 * Wraps a WebView behind a weak reference and forwards page loading, JavaScript bridging and
 * script evaluation to it. Each call reads the reference again, so once the WebView is collected,
 * calls do nothing and getters return null.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference

class WebViewWrapper(webview: WebView) : WebViewHost2, UrlProvider {

    /**
     * A weak reference does not stop the WebView from being garbage-collected.
     */
    private val webViewRef = WeakReference(webview)

    fun getWebView() = webViewRef.get()

    override fun loadUrl(url: String) {
        webViewRef.get()?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webViewRef.get()?.addJavascriptInterface(obj, interfaceName)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun evaluateScript(script: String, resultCallback: Any?) {
        // A callback of any other type is dropped, and the script still runs without a result
        // callback.
        if (resultCallback is ValueCallback<*>) {
            @Suppress("UNCHECKED_CAST")
            webViewRef.get()?.evaluateJavascript(script, resultCallback as ValueCallback<String?>)
        } else {
            webViewRef.get()?.evaluateJavascript(script, null)
        }
    }

    override fun getUrl() = webViewRef.get()?.url

    override fun getUrl2(): String? {
        val webView = getWebView()
        // Yields a value only when the WebView itself implements UrlProvider; a plain WebView
        // gives null.
        return (webView as? UrlProvider)?.getUrl2()
    }

    override fun setUrl(url: String?) {
        // Likewise, the URL is stored only when the WebView implements UrlProvider; otherwise the
        // call has no effect.
        val webView = getWebView()
        (webView as? UrlProvider)?.setUrl(url)
    }

    override fun getActivity(): Activity? {
        val context = webViewRef.get()?.context
        // Returns null when the view's context is not an Activity itself, such as a
        // ContextThemeWrapper around one.
        return context as? Activity
    }

}
