/*
 * Sets up an outer-pay session from the hosting activity's intent and reports the payment outcome
 * to a shared callback. During the setup hook it first signals an optional result receiver. It
 * then reads a parameter map and its payInfo JSON, hands the values to base-class setters, and
 * copies the sign-and-pay flag, app id and app name into CashierDataHolder.payExtraInfo. appId is
 * only filled there and is returned by OooOO0O, so that getter yields an empty string until setup
 * has run with a payInfo.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Pair
import android.view.View
import com.android.ttcjpaysdk.integrated.counter.outerpay.controller.CJBaseOuterPayController
import org.json.JSONObject

open class OuterPayController(rootView: View?, activity: Activity?) :
    CJBaseOuterPayController(rootView, activity) {
    private val activity: Activity?
    private var payInfo: JSONObject? = null
    private var appName = ""
    private var pkgName = ""
    private var appId = ""

    override fun OooOO0O(): String = appId

    init {
        this.activity = activity
    }

    override fun OooOOOO() {
        super.OooOOOO()
        val intent = activity?.intent
        if (intent != null) {
            val mReceiver: ResultReceiver? =
                intent.getParcelableExtra("hide_loading_callback")
            if (mReceiver != null) {
                mReceiver.send(0, Bundle())
            }
        }
        val paramsMap = OooOO0()
        if (paramsMap != null) {
            OooOoO(paramsMap["nickName"] ?: "")
            OooOo(paramsMap["bindPhone"] ?: "")
            OooOo0o(paramsMap["avatar"] ?: "")
            // A missing rooter_create_time becomes 0.
            OooOoo0(paramsMap["rooter_create_time"]?.toLong() ?: 0L)
            OooOoO0(paramsMap["cold_start"] ?: "")
            payInfo = JsonUtils.parseJsonOrEmpty(paramsMap["payInfo"])
            if (payInfo != null) {
                // Uses dypay_version when payInfo has that key, and otherwise falls back to
                // version.
                val versionKey =
                    if (payInfo!!.has("dypay_version")) "dypay_version" else "version"
                OooOoOO(payInfo!!.optString(versionKey) ?: "")
                OooOooO(payInfo!!.optString("token") ?: "")
                appName = payInfo!!.optString("appName") ?: ""
                pkgName = payInfo!!.optString("pkgName") ?: ""
                appId = payInfo!!.optString("appId")
                OooOoo(payInfo!!.optString("pay_source") == "sign_and_pay")
                CashierDataHolder.payExtraInfo.isSignAndPay = OooOOo()
                CashierDataHolder.payExtraInfo.outAppId = appId
                CashierDataHolder.payExtraInfo.fromAppName = appName
            }
        }
    }

    override fun OooOo00(status: Int, extra: String) {
        // Status 0 maps to success, 1 maps to failure and any other value maps to unknown; extra
        // is ignored.
        val type: Pair<String, String> = when (status) {
            0 -> OuterPayResultType.successPair()
            1 -> OuterPayResultType.failPair()
            else -> OuterPayResultType.unknownPair()
        }
        val callback = CJPayCallBackCenter.getInstance().OooOOO0()
        // If no callback is registered, the result is dropped without notice.
        if (callback != null) {
            callback.onPayResult(OuterPayResultType.toResult(type))
        }
    }
}
