/*
 * Holds outerAppId and coldStart as shared mutable state and sends cashier tracking events through
 * CashierManager. Call setOuterAppInfo before trackOuterPayResult so that the result event carries
 * those values; if it is skipped, the fields keep their initial values. trackEvent changes the
 * caller's JSONObject in place by adding fixed common keys before it forwards the event.
 */
package unnamed

import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 外部支付 Track 上报
 * 职责：维护外部支付的 outerAppId 和 coldStart 参数，提供统一的事件上报接口
 */
object OuterPayTracker {

    /**
     * JvmField makes Java code see this as a plain static field, with no getter or setter.
     */
    @JvmField
    var outerAppId = ""

    @JvmField
    var coldStart = ""

    fun setOuterAppInfo(outerAppId: String, coldStart: String) {
        OuterPayTracker.outerAppId = outerAppId
        OuterPayTracker.coldStart = coldStart
    }

    fun trackEvent(event: String, params: JSONObject) {
        addCommonParams(params)
        CashierManager.getInstance().trackEvent(event, params)
    }

    fun trackOuterPayResult(from: String, duration: Long, result: Int?) {
        val params = JSONObject()
        SafeJsonUtils.safePut(params, "outer_aid", outerAppId)
        SafeJsonUtils.safePut(params, "cold_start", coldStart)
        SafeJsonUtils.safePut(params, "from", from)
        SafeJsonUtils.safePut(params, "duration", duration)
        // When result is null, the result key is left out entirely instead of being written as
        // null.
        if (result != null) {
            SafeJsonUtils.safePut(params, "result", result)
        }
        trackEvent("wallet_cashier_outerpay_track_event", params)
    }

    /**
     * Adds the keys directly to the passed object. An exception from put is swallowed, so any keys
     * after the failing one are not added.
     */
    private fun addCommonParams(params: JSONObject): JSONObject {
        try {
            params.put("os_name", "android")
            params.put("app_platform", "native")
            params.put("params_for_special", "tppp")
            params.put("is_chaselight", 1)
        } catch (ignored: Exception) {
        }
        return params
    }
}
