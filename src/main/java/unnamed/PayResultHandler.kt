/*
 * Turns a proxied pay-result call into an IH5PayCallback result. A resultCode of "1" maps to 4,
 * "0" maps to 0, and any other value, or a missing one, maps to 2; a missing errorMsg is passed as
 * an empty string.
 */
package unnamed

import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class PayResultHandler(private val callback: IH5PayCallback?) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>): Any? {
        // Any exception, such as a missing first argument or one that is not a map, is swallowed,
        // and the callback is then never called.
        try {
            // The proxied callback receives a result map with resultCode and errorMsg as its first argument
            val resultMap = args[0] as Map<String, String>
            var pluginPayResultCode: Int = 2
            when (resultMap["resultCode"]) {
                "1" -> {
                    pluginPayResultCode = 4
                }

                "0" -> {
                    pluginPayResultCode = 0
                }
            }
            callback?.onResult(pluginPayResultCode, resultMap["errorMsg"] ?: "")
        } catch (e: Exception) {


        }
        return null
    }
}
