/*
 * Wraps the TTCJPay cashier singleton. init3 sets the app-wide theme, ids, login-token map and
 * risk data, and startPay later adds the per-payment papi_id, title, loading adapter and observer
 * before calling execute. Results come back through CashierObserver, which skips code 110, builds
 * a PayResult for the caller's PaySdkListener and then calls releaseAll. The remaining helpers
 * classify result codes and map them to names.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayLoadingAdapter
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.draberen.applogdeviceid.AppLogHelper
import com.draberen.applogdeviceid.BuildConfig
import java.lang.ref.WeakReference
import org.json.JSONObject

object CashierSdk {

    /**
     * Exposes the object itself as a static field so Java callers can write CashierSdk.instance.
     */
    @JvmField
    val instance = this

    private const val INHERIT_THEME =
        "{\n  \"button_color\": \"#5985EB\",\n  \"font_color\": \"#FFFFFF\",\n  \"button_shape\": \"2\",\n  \"amount_color\": \"#ff2200\",\n  \"pay_type_msg_color\": \"#80161823\",\n  \"pay_type_mark_style\": \"2\",\n  \"pay_type_mark_color\": \"#fe2c55\",\n  \"pay_type_mark_shape\": \"4\",\n  \"trade_name_color\": \"#b0b0b0\"\n}"

    /**
     * Lookup table used only by getResultMessage. Code -1 appears twice; mapOf keeps the last
     * pair, so -1 maps to the recharge-unknown name.
     */
    private val resultCodeNames: Map<Int, String> = mapOf(
        0 to "TT_CJ_PAY_RESULT_SUCCEED",
        101 to "TT_CJ_PAY_RESULT_PROCESSING",
        102 to "TT_CJ_PAY_RESULT_FAILED",
        103 to "TT_CJ_PAY_RESULT_TIMEOUT",
        104 to "TT_CJ_PAY_RESULT_CANCELED",
        111 to "TT_CJ_PAY_PRE_ORDER_EXECUTE",
        113 to "TT_CJ_PAY_INSUFFICIENT_BALANCE",
        115 to "TT_CJ_PAY_REAL_NAME_CONFLICT",
        116 to "TT_CJ_PAY_ANTI_FRAUD_CANCELED",
        117 to "TT_CJ_PAY_WX_FORE_GROUND",
        106 to "TT_CJ_PAY_H5_TRIGGER_CALLBACK",
        107 to "TT_CJ_PAY_H5_TRIGGER_FAILED",
        114 to "TT_CJ_PAY_H5_CALL_HOST_APP",
        200 to "TT_CJ_PAY_WITHDRAW_RESULT_SUCCEED",
        201 to "TT_CJ_PAY_WITHDRAW_RESULT_PROCESSING",
        202 to "TT_CJ_PAY_WITHDRAW_RESULT_FAILED",
        203 to "TT_CJ_PAY_WITHDRAW_RESULT_CANCELED",
        -1 to "TT_CJ_PAY_WITHDRAW_RESULT_UNKNOWN",
        300 to "TT_CJ_PAY_RECHARGE_RESULT_SUCCEED",
        301 to "TT_CJ_PAY_RECHARGE_RESULT_PROCESSING",
        302 to "TT_CJ_PAY_RECHARGE_RESULT_FAILED",
        303 to "TT_CJ_PAY_RECHARGE_RESULT_CANCELED",
        304 to "TT_CJ_PAY_RECHARGE_INSUFFICIENT",
        -1 to "TT_CJ_PAY_RECHARGE_RESULT_UNKNOWN",
        105 to "TT_CJ_PAY_CHECKOUT_COUNTER_TRIGGER_FAILED",
        108 to "TT_CJ_PAY_LOGIN_FAILURE",
        109 to "TT_CJ_PAY_NETWORK_ERROR",
        110 to "TT_CJ_PAY_PROGRESS_BAR_HIDE",
        112 to "TT_CJ_PAY_REQUEST_PARAMS_ILLEGAL",
        4100 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_RESULT_SUCCEED",
        4101 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_RESULT_FAILED",
        4102 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_RESULT_CANCELED",
        4103 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_OPEN_MODULE_FAILED",
        4110 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_LOGIN_FAILURE",
        4111 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_REQUEST_PARAMS_ILLEGAL",
        4199 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_NETWORK_ERROR",
    )

    /**
     * Optional view hooks that CashierLoadingAdapter calls when the SDK shows or hides its loading
     * state.
     */
    interface LoadingView {

        fun show()

        fun hide()
    }

    /**
     * Receives what CashierObserver forwards: one PayResult per pay callback whose code is not
     * 110, plus every event and monitor call unchanged.
     */
    interface PaySdkListener {
        fun onPayResult(payResult: PayResult)

        fun onEvent(payEvent: String?, params: Map<String, String>?)

        fun onMonitor(eventId: String?, subId:Int, params: JSONObject?)
    }

    /**
     * Sets the app-wide values on the shared singleton; startPay sets none of these, so a payment
     * uses whatever this call last set.
     */
    fun init3(context: Context) {
        val instance = TTCJPayUtils.getInstance()
        instance.setInheritTheme(INHERIT_THEME)
        instance.setContext(context)
                .setAid(AppLogHelper.getAppId())
                .setDid(AppLogHelper.getDid())
                .setLoginToken(deviceParams)
                .setRiskInfoParams(buildRiskParams())
                .setIsUsingMelveRen(false)
                .setAppId("YOUR_APP_ID")
                .setMerchantId("YOUR_MERCHANT_ID")
                // Monitor events are ignored
                .setMonitor { _, _, _, _ -> }
                .init()
    }

    fun startPay(title: String, papiId: String,
                 loadingView: LoadingView?, listener: PaySdkListener
    ) {
        Log.i("PaySdk", "payment did: , papiId: $papiId")

        val params = hashMapOf("papi_id" to papiId)

        val instance = TTCJPayUtils.getInstance()
        instance.setInheritTheme(INHERIT_THEME)
        instance.setRequestParams(params)
                .setLoadingAdapter(CashierLoadingAdapter(loadingView)) // 设置loading视图控制
                .setTitleStr(title)
                .setObserver(CashierObserver(listener))
                .execute()
    }

    /**
     * Bridges SDK callbacks to a PaySdkListener; events and monitor data pass through untouched,
     * and only pay callbacks are filtered and converted.
     */
    class CashierObserver(private val listener: PaySdkListener) : TTCJPayObserver {
        override fun onWebViewInit(wvReference: WeakReference<WebView>?) {
        }

        override fun onEvent(event: String?, params: Map<String, String>?) {
            listener.onEvent(event, params)
        }

        override fun onMonitor(eventId: String?, subId: Int, params: JSONObject?) {
            listener.onMonitor(eventId, subId, params)
        }

        override fun onPayCallback(result: TTCJPayResult) {
            // Code 110 (progress bar hide) is skipped entirely, with no PayResult and no
            // releaseAll; any other code, for example 104, reaches the listener.
            if (CashierSdk.shouldShowLoading(result.code)) {
                val payResult = result.callBackInfo?.let {
                    // A missing trade_info entry gives null, which parsePayType turns into a null
                    // pay type; with no callBackInfo at all the code-only PayResult is built.
                    val tradeInfo = it["trade_info"] as String?
                    val type = CashierSdk.parsePayType(tradeInfo)

                    PayResult(result.code, type)
                } ?: PayResult(result.code)
                listener.onPayResult(payResult)

                TTCJPayUtils.getInstance().releaseAll()
            }
        }

    }

    /**
     * load returns the constant handle 0, which onShow and onHide ignore; with a null LoadingView
     * both calls do nothing.
     */
    class CashierLoadingAdapter(private val loadingView: LoadingView?) : TTCJPayLoadingAdapter<Int> {

        override fun load(context: Context, loadTips: String): Int {
            return 0
        }

        override fun onShow(loading: Int) {
            loadingView?.show()
        }

        override fun onHide(loading: Int) {
            loadingView?.hide()
        }
    }

    fun isSucceeded(code: Int) = code == 0

    fun isCanceled(code: Int) = code == 104

    /**
     * False only for 110, which onPayCallback uses to drop progress-bar-hide callbacks.
     */
    fun shouldShowLoading(code: Int) = code != 110

    fun getResultMessage(code: Int): String? = resultCodeNames[code]

    /**
     * is_jailbreak is "1" when DeviceInfo6.isRooted() is true and "2" otherwise; version_name is
     * added only when the build's version name is non-empty.
     */
    private fun buildRiskParams(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("did", AppLogHelper.getDid())
            put("is_jailbreak", if (DeviceInfo6.isRooted()) "1" else "2")
            put("channel", "local_test")
            val versionName = BuildConfig.APP_VERSION_NAME
            if (!TextUtils.isEmpty(versionName)) {
                put("version_name", versionName)
            }
        }
    }

    /**
     * The return null inside runCatching exits parsePayType directly, so null or empty input logs
     * a warning and skips parsing. Malformed JSON or a missing pay_type key throws, and getOrElse
     * logs the input and yields null.
     */
    private fun parsePayType(tradeInfo: String?): String? {
        return kotlin.runCatching {
            if (TextUtils.isEmpty(tradeInfo)) {
                NoteLog.logWarn("TradeInfo is empty")

                return null
            }

            JSONObject(tradeInfo!!).getString("pay_type")
        }.getOrElse {
            NoteLog.logDebug("Trade info-> $tradeInfo")

            it.printStackTrace()
            null
        }
    }

    /**
     * Built once on first access, in init3, from AppLogHelper; ids that change afterwards are not
     * picked up.
     */
    private val deviceParams: HashMap<String, String> by lazy {
        hashMapOf(
            "sid_guard" to "",
            "odin_tt" to "",
            "uid_tt" to AppLogHelper.getUserId(),
            "tp_tt_aid" to AppLogHelper.getAppId(),
            "sessionid" to AppLogHelper.getSessionKey(),
            "device_id" to AppLogHelper.getDid(),
            "app_id" to AppLogHelper.getAppId(),
            "install_id" to AppLogHelper.getInstallId(),
            "sid_tt" to AppLogHelper.getSessionKey(),
        )
    }
}
