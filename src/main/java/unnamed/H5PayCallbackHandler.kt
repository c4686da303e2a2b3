/*
 * Serves as a reflection proxy handler that reads a string map from the first call argument and
 * passes a numeric result code and message to an optional callback.
 */
package unnamed

import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class H5PayCallbackHandler(private val callback: IH5PayCallback?) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any>): Any? {
        try {
            @Suppress("UNCHECKED_CAST") val resultMap = args[0] as Map<String, String>
            // 将 H5 支付结果码 "0"/"1" 映射为回调结果码，其余情况为 2
            var code = 2
            // Example: resultCode "1" sends 4, while a missing key or any other value keeps 2.
            when (resultMap["resultCode"]) {
                "0" -> {
                    code = 0
                }
                "1" -> {
                    code = 4
                }
            }
            val msg = resultMap["errorMsg"] ?: ""
            callback?.onResult(code, msg)
        } catch (e: Exception) {
            // ignore
        }
        // Exceptions from the cast or the callback are swallowed, and every proxied call returns
        // null.
        return null
    }
}
