/*
 * Outer-pay controller for the "browser" source. After the base setup, it copies the entries of
 * the OooOO0() map into the controller and into the shared CashierDataHolder.data. OooOo00 turns a
 * status code into a result type and passes it to the callback held by CJPayCallBackCenter, if one
 * is set.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.android.ttcjpaysdk.base.service.CJOuterPayCallback
import com.android.ttcjpaysdk.integrated.counter.outerpay.controller.CJBaseOuterPayController

class BrowserOuterPayController(rootView: View?, activity: Activity?) : CJBaseOuterPayController(rootView, activity) {

    private val activity2: Activity? = activity

    override fun OooOO0O(): String = "browser"

    override fun OooOOOO() {
        super.OooOOOO()
        OooOO0()?.let {
            OooOoO(it["nickName"] ?: "")
            OooOo(it["bindPhone"] ?: "")
            OooOo0o(it["avatar"] ?: "")
            // A missing rooter_create_time becomes 0L, and a non-numeric one makes toLong throw.
            OooOoo0(it["rooter_create_time"]?.toLong() ?: 0L)
            OooOoO0(it["cold_start"] ?: "")
            OooOooO(it["token"])
            OooOoo("sign_and_pay" == it["pay_source"])
            CashierDataHolder.data.isSignAndPay = OooOOo()
            CashierDataHolder.data.outAppId = OooOO0O()
            OooOoOO(it["dypay_version"] ?: "")
            CashierDataHolder.data.fromAppName = ""
        }
    }

    override fun OooOo00(status: Int, extra: String) {
        // Status 0 maps to success and 1 to fail; any other value, such as -1, maps to unknown.
        val payResult = when (status) {
            0 -> OuterPayResultType.success()
            1 -> OuterPayResultType.fail()
            else -> OuterPayResultType.unknown()
        }
        //调用外部支付结果回调
        val callback: CJOuterPayCallback? = CJPayCallBackCenter.getInstance().OooOOO0()
        if (callback != null) {
            callback.onPayResult(OuterPayResultType.toPayResult(payResult))
        }
    }
}
