/*
 * Hands a WebView's bridge to BridgeCallbackDispatcher, tied to an optional Lifecycle, and reports
 * any failure. bridgeHandler and bridgeConfig always return null, and listener is a plain mutable
 * slot.
 */
package unnamed

import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.api.BridgeService
import kotlin.jvm.JvmOverloads

/**
 * JSBridge管理类
 *
 */
object JsBridgeManager {
    private val bridgeService = NetworkServiceLocator.get(BridgeService::class.java)

    @JvmOverloads
    fun delegateJavaScriptInterface(webView: WebView, lifecycle: Lifecycle? = null) {
        try {
            BridgeCallbackDispatcher.register(
                BridgeCallbackDispatcher.getBridge(webView),
                lifecycle
            )
        } catch (e: Exception) {
            e.printStackTrace()
            val stackTraceString = Log.getStackTraceString(e)
            // bridgeService may be null, in which case the failure is only printed.
            bridgeService?.reportErrorInfo(
                "JsBridgeManager",
                "delegateJavaScriptInterface = $stackTraceString"
            )
        }
    }

    val bridgeHandler: BridgeHandler?
        get() = null

    val bridgeConfig: BridgeConfig?
        get() = null

    var listener: BridgeListener<String>? = null
}
