/*
 * Logs under the tag "bridge" only when NativeBridgeManager.bridgeConfig exists and has debug set
 * to true. reportError runs whatever the debug setting and forwards to a BridgeService.
 */
package unnamed

import android.util.Log
import com.bytedance.sdk.bridge.api.BridgeService

internal object BridgeLogger {
    /**
     * Resolved once on first use, and a null from the loader is kept for later calls too.
     */
    private val bridgeService: BridgeService? by lazy(BridgeServiceLoader)

    fun debug(className: String, message: String) {
        if (NativeBridgeManager.bridgeConfig?.debug == true) {
            Log.d("bridge", "$className - $message")
        }
    }

    fun error(className: String, message: String) {
        if (NativeBridgeManager.bridgeConfig?.debug == true) {
            Log.e("bridge", "$className - $message")
        }
    }

    fun reportError(
        tag: String?,
        message: String?,
    ) {
        runCatching {
            // A null tag becomes "BridgeReport_null" and a null message is sent as empty; any
            // exception is swallowed.
            bridgeService?.reportErrorInfo(
                "BridgeReport_$tag",
                message ?: ""
            )
        }
    }

    fun warn(className: String, message: String) {
        if (NativeBridgeManager.bridgeConfig?.debug == true) {
            Log.w("bridge", "$className - $message")
        }
    }
}
