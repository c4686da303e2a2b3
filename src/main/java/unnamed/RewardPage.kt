package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bd.libpay.IPayOrder
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The member-rewards page, a web page of the membership server, shown in a WebView. While it shows,
 * JsBridge runs the screen's scripts in it (refetchData(), openShare()). The page reaches the
 * screen through window.NotesCallback.call(method, params, answer): method names a NotesCallback
 * method, params is its argument (text, or JSON for a model), and answer names the page's function
 * that gets the reply (the status bar height, the reward info) as a string.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun showReward(callback: NotesCallback) {
    AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
        WebView(context).apply {
            settings.javaScriptEnabled = true
            val bridge = RewardPageBridge(this)
            bridge.addJavascriptInterface(RewardPageCalls(bridge, callback), "NotesCallback")
            JsBridge.bridge = bridge
            loadUrl(IPayOrder.baseUrl + "/m/invite/my")
        }
    }, onRelease = { JsBridge.bridge = null })
}

/** The reward page's WebView as the app's script channel; scripts run on the WebView's thread. */
class RewardPageBridge(private val webView: WebView) : WebViewJsBridge {
    override fun getUrl(): String? = webView.url

    override fun loadUrl(url: String) = webView.loadUrl(url)

    @Suppress("UNCHECKED_CAST")
    override fun evaluateScript(script: String, resultCallback: Any?) {
        webView.post { webView.evaluateJavascript(script, resultCallback as ValueCallback<String>?) }
    }

    override fun getActivity(): Activity? = webView.context as? Activity

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(`object`: Any, name: String) = webView.addJavascriptInterface(`object`, name)
}

/** The page's calls, handed to the screen's NotesCallback on the main thread. */
class RewardPageCalls(private val bridge: WebViewJsBridge, private val callback: NotesCallback) {
    private val json = Json { ignoreUnknownKeys = true }

    @JavascriptInterface
    fun call(method: String, params: String?, answer: String?) {
        bridge.getActivity()?.runOnUiThread { dispatch(method, params ?: "", answer) }
    }

    private fun dispatch(method: String, params: String, answer: String?) {
        val reply: (String) -> Unit = { content ->
            if (answer != null) bridge.evaluateScript("$answer(${JSONObject.quote(content)})", null)
        }
        when (method) {
            "onFetchAliPay" -> callback.onFetchAliPay()
            "showRewardDialog" -> callback.showRewardDialog(json.decodeFromString<RewardDialogInfoModel>(params))
            "requestStatusBarHeight" -> callback.requestStatusBarHeight(reply)
            "showToast" -> callback.showToast(params)
            "shareInvitation" -> callback.shareInvitation(params)
            "openBuyVip" -> callback.openBuyVip()
            "openOrderList" -> callback.openOrderList()
            "close" -> callback.close()
            "fetchRewardInfo" -> callback.fetchRewardInfo(json.decodeFromString<RewardInfoModel>(params), reply)
            "openRules" -> callback.openRules()
        }
    }
}
