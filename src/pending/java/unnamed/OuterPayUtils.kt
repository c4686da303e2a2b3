/*
 * Starts a payment by loading the DyPay classes through reflection, so there is no compile-time
 * link to them. pay parses the SDK info and the optional ext JSON, passes the ext's track_info to
 * CJPayCallBackCenter and reads the show_loading flag. It then calls invokeDyPay with a proxy
 * callback that forwards to the H5 callback. invokeDyPay records a success or failure tracking
 * event, and trackEvent is the shared path for both events.
 */
package unnamed

import android.app.Activity
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.json.JSONObject

object OuterPayUtils {
    private fun trackEvent(from: String) {
        val props = JsonBuilder.commonParams("", "")
        SafeJsonUtils.safePut(props, "from", from)
        CJPayCallBackCenter.getInstance()
            .trackEvent("wallet_cashier_outerpay_track_event", props)
    }

    /**
     * Calls the DyPay SDK through reflection and tracks whether the call succeeded.
     */
    fun invokeDyPay(
        activity: Activity?,
        payInfo: String?,
        isShowLoading: Boolean,
        h: InvocationHandler
    ) {
        try {
            // A missing class throws ClassNotFoundException, which is caught below as a failure
            // event and never reaches pay's catch.
            val dyPayClazz = Class.forName("com.ss.android.dypay.api.DyPay")
            val dyPayCallbackClazz = Class.forName("com.ss.android.dypay.api.IDyPayResultCallback")
            val constructor =
                dyPayClazz.getConstructor(
                    Activity::class.java
                )
            val dyPay = constructor.newInstance(activity)
            val method =
                dyPayClazz.getDeclaredMethod(
                    "pay",
                    String::class.java,
                    dyPayCallbackClazz,
                    Boolean::class.javaPrimitiveType
                )
            // The proxy implements IDyPayResultCallback from that interface's own class loader, so
            // each callback method call is routed to h.
            method.invoke(
                dyPay,
                payInfo,
                Proxy.newProxyInstance(
                    dyPayCallbackClazz.classLoader,
                    arrayOf(dyPayCallbackClazz),
                    h
                ),
                isShowLoading
            )
            trackEvent("reflect_invoke_dypaysdk_success")
        } catch (t: Throwable) {
            CjLogger.errorWithThrowable(
                "CJOuterPayUtils",
                "exception, call dypaysdk failed",
                t
            )
            trackEvent("reflect_invoke_dypaysdk_fail")
        }
    }

    fun pay(
        sdkInfo: String?,
        hostInfo: TitleInfo?,
        callback: IH5PayCallback?,
        ext: String?
    ) {
        try {
            // Malformed sdkInfo or ext throws, so the pay call is skipped and the catch below
            // reports code 2 to callback.
            val sdkInfoJson = JSONObject(sdkInfo)

            // Example: ext {"show_loading":0} turns loading off, while a missing key, another
            // number or an empty ext keeps it on.
            var showLoading = true
            if (ext != null && ext.isNotEmpty()) {
                val extInfoJson = JSONObject(ext)
                val trackInfoJson = extInfoJson.optJSONObject("track_info")
                CJPayCallBackCenter.getInstance().setExtraParams(trackInfoJson)

                if (extInfoJson.has("show_loading") && extInfoJson.optInt("show_loading") == 0) {
                    showLoading = false
                }
            }

            invokeDyPay(
                hostInfo?.context as? Activity,
                sdkInfo,
                showLoading,
                H5PayCallbackHandler(callback)
            )
        } catch (ignored: Exception) {
            // The result message is empty; failures inside invokeDyPay are caught there and never
            // reach this handler.
            callback?.onResult(2, "")
        }
    }

}
