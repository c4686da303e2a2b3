/*
 * Routes a payment opened from outside the app through an Intent whose data URI carries the query.
 * launch parses the query, classifies it as third-app or browser, and reads its pay source. It
 * then either starts CJPayCounterActivity with the URI or, for three listed sources, hands the
 * whole intent to IOuterPayService. Before the activity starts, any earlier outer callback is
 * answered and then replaced by the new one.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.android.ttcjpaysdk.base.service.CJOuterPayCallback
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.IOuterPayService
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import org.json.JSONObject

 object OuterPayLauncher {
     var lastLaunchTime: Long = 0
        private set

    private fun detectPayType(map: Map<*, *>): PayType {
        // payInfo is checked first, so a query that has both payInfo and token counts as
        // third-app.
        return if (map.containsKey("payInfo")) PayType.TYPE_THIRD_APP else if (map.containsKey("token")) PayType.TYPE_BROWSER else PayType.TYPE_UNKNOWN
    }

    private fun resolvePaySource(map: Map<String?, String?>, from: PayType): String {
        when (from) {
            PayType.TYPE_THIRD_APP -> {
                // For third-app launches, pay_source sits inside the payInfo JSON; optString gives
                // an empty string when the key is absent.
                val payInfoStr = map.get("payInfo")
                val payInfoJson = SafeJsonUtils.parseJsonOrEmpty2(payInfoStr)
                return payInfoJson.optString("pay_source")
            }

            PayType.TYPE_BROWSER -> {
                return map.get("pay_source") ?: ""
            }

            PayType.TYPE_UNKNOWN -> return ""
        }
    }

    private fun notifyPreviousCallback(outerPayCallback: CJOuterPayCallback?) {
        // A callback that is still registered gets {"code":"1"} before it is replaced, so the
        // earlier caller is not left waiting.
        if (CJPayCallBackCenter.getInstance().getOuterPayCallback() != null) {
            val result = JSONObject()
            SafeJsonUtils.safePut(result, "code", "1")
            CJPayCallBackCenter.getInstance().getOuterPayCallback()
                .onPayResult(result.toString())
        }
        CJPayCallBackCenter.getInstance().setOuterPayCallback(outerPayCallback)
    }

    fun parseQueryParams(uri: Uri): MutableMap<String?, String?> {
        val params: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        try {
            // Insertion order is kept; for a repeated key only the first value from
            // getQueryParameter is stored, and a parse failure returns whatever was collected so
            // far.
            for (key in uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key))
            }
        } catch (ignored: Exception) {
        }
        return params
    }

    fun launch(
        activity: Activity?,
        intent: Intent?,
        hostJson: JSONObject?,
        callback: CJOuterPayCallback?
    ) {
        if (activity == null || intent == null) return
        val uri = intent.data
        if (uri == null) return

        CashierDataHolder.titleInfo = TitleInfo.parse(hostJson)

        val queryParams = parseQueryParams(uri)
        val outerType = detectPayType(queryParams)
        val paySource = resolvePaySource(queryParams, outerType)
        // Any source outside these three, including an empty one, opens the counter screen.
        if (!listOf("bind_and_withdraw", "sign_only", "outer_bdpay").contains(paySource)) {
            val cashierIntent = Intent(activity, CJPayCounterActivity::class.java)
            cashierIntent.putExtra("param_checkout_counter_enter_from_dy_outer", true)
            cashierIntent.putExtra("param_dy_outer_type", outerType)
            cashierIntent.putExtra("tt_cj_pay_data_from_dy", uri)
            cashierIntent.putExtra(
                "hide_loading_callback",
                intent.getParcelableExtra<Parcelable?>("hide_loading_callback")
            )

            notifyPreviousCallback(callback)
            // Recorded just before the activity starts; it can be read from outside but is set
            // only here.
            lastLaunchTime = System.currentTimeMillis()
            activity.startActivity(cashierIntent)
            TransitionAnimations.applyActivityFadeAnimation(activity)
            return
        }

        val service = CJPayServiceManager.getInstance()
            .getIService(IOuterPayService::class.java) as IOuterPayService?
        if (service != null) {
            service.startOuterProcess(activity, intent, hostJson, callback)
        }
    }

    enum class PayType(value: Int) {
        TYPE_THIRD_APP(1),
        TYPE_BROWSER(2),
        TYPE_UNKNOWN(-1)
    }
}
