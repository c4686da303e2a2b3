/*
 * Sends bridge results back to a weakly held web view and works out its page URL and host
 * Activity. onBridgeResult dispatches only when a callback id exists and the view is still
 * reachable. resolveUrl prefers a UrlProvider URL when the bridge config is enabled, then the
 * constructor URL, then the host's URL. getActivity tries the host, then the web view's context
 * chain, then its parents' contexts.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import java.lang.ref.WeakReference

open class WebViewCallback2(
    webView: WebViewHost2,
    private val callBackId: String?,
    private val currentUrl: String = ""
) : BridgeHost {
    /**
     * Weak so this callback does not keep the view alive; every accessor may see null after
     * collection.
     */
    private val webViewRef: WeakReference<WebViewHost2> = WeakReference(webView)

    override fun onBridgeResult(bridgeResult: BridgeResult) {
        val host = getWebView()
        if (!TextUtils.isEmpty(callBackId) && host != null) {
            BridgeCallbackDispatcher.dispatch(callBackId!!, bridgeResult.getData(), host, false)
        }
    }

    open fun getWebView(): WebViewHost2? = webViewRef.get()

    open fun getCurrentUrl(): String? {
        // An empty constructor URL, the default, defers to the live host's URL.
        if (TextUtils.isEmpty(currentUrl)) {
            val host = webViewRef.get()
            return if (host != null) host.getUrl() else null
        }
        return currentUrl
    }

    fun resolveUrl(): String {
        var resolvedUrl: String? = null
        val bridgeConfig = NativeBridgeManager.getBridgeConfig()
        if (bridgeConfig.isEnabled()) {
            val host = getWebView()
            if (host is UrlProvider) {
                resolvedUrl = (host as UrlProvider).getUrl2()
            }
        }
        // An empty provider URL counts as missing.
        if (resolvedUrl == null || resolvedUrl.length == 0) {
            resolvedUrl = getCurrentUrl()
        }
        // Returns an empty string when both the provider URL and getCurrentUrl() are null.
        return resolvedUrl ?: ""
    }

    open fun getWebViewOrNull(): WebView? {
        val host = webViewRef.get()
        val wrapper = host as? WebViewWrapper
        return wrapper?.getWebView()
    }

    override fun getActivity(): Activity? {
        val hostActivity = webViewRef.get()?.getActivity()
        if (hostActivity != null) return hostActivity

        // Unwraps ContextWrapper layers until an Activity appears or the chain ends.
        var context = getWebViewOrNull()?.getContext()
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.getBaseContext()
        }

        var parent = getWebViewOrNull()?.getParent()
        // Climbs past parents that are not Views or whose context is not an Activity, reaching
        // null when none qualifies.
        while (parent != null && (parent as? View)?.getContext() !is Activity) {
            parent = parent.getParent()
        }
        var ctx = (parent as? View)?.getContext()
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = (ctx as ContextWrapper).getBaseContext()
        }
        return null
    }
}
