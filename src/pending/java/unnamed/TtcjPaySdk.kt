/*
 * The TTCJPay SDK singleton is driven in two steps. initialize configures it with device and app
 * ids, a lazily cached session map, risk parameters and a monitor hook. launchPayment then sets
 * the request, loading adapter, title and observer, and executes. SDK callbacks return through
 * PayObserverAdapter, which forwards them to the caller's PayResultListener and releases the SDK
 * after a final result.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.draberen.applogdeviceid.AppLogHelper
import android.webkit.WebView
import java.lang.ref.WeakReference
import org.json.JSONObject

internal object TtcjPaySdk {

    /**
     * Both initialize and launchPayment apply this theme, so every payment runs with the same
     * theme.
     */
    private const val INHERIT_THEME_JSON =
        "{\n  \"button_color\": \"#5985EB\",\n  \"font_color\": \"#FFFFFF\",\n  \"button_shape\": \"2\",\n  \"amount_color\": \"#ff2200\",\n  \"pay_type_msg_color\": \"#80161823\",\n  \"pay_type_mark_style\": \"2\",\n  \"pay_type_mark_color\": \"#fe2c55\",\n  \"pay_type_mark_shape\": \"4\",\n  \"trade_name_color\": \"#b0b0b0\"\n}"

    private const val APP_ID = "YOUR_APP_ID"

    private const val MERCHANT_ID = "YOUR_MERCHANT_ID"

    /**
     * This receives the outcome of launchPayment; onEvent and onMonitor get the SDK's observer
     * data unchanged.
     */
    interface PayResultListener {
        fun onPayResult(payResult: PayResult)
        fun onEvent(event: String?, params: Map<String, String>?)
        fun onMonitor(action: String?, code: Int, payInfo: JSONObject?)
    }

    /**
     * LoadingViewAdapter drives this interface: its delete call maps to show and its save call
     * maps to hide.
     */
    interface LoadingCallback {
        fun show()
        fun hide()
    }

    /**
     * The map is built with toMap, so the later of two equal keys wins: -1 resolves to
     * TT_CJ_PAY_RECHARGE_RESULT_UNKNOWN, not to the withdraw entry.
     */
    private val resultMessages: Map<Int, String> = arrayOf(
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
        4199 to "TT_CJ_PAY_INDEPENDENT_BIND_CARD_NETWORK_ERROR"
    ).toMap()

    /**
     * The login token comes from the lazily cached session map, so AppLogHelper values are read on
     * the first call and reused afterwards.
     */
    fun initialize(context: Context) {
        val instance = TTCJPayUtils.getInstance()
        instance.setInheritTheme(INHERIT_THEME_JSON)
        instance.setContext(context)
            .setAid(AppLogHelper.getAppId())
            .setDid(AppLogHelper.getDid())
            .setLoginToken(getSessionParams())
            .setRiskInfoParams(buildRiskInfoParams())
            .setIsUsingMelveRen(false)
            .setAppId(APP_ID)
            .setMerchantId(MERCHANT_ID)
            .setMonitor { serviceName, category, metric, extra ->
                reportMonitor(serviceName, category, metric, extra)
            }
            .init()
    }

    /**
     * Codes absent from the table, such as 999, give null.
     */
    fun getResultMessage(code: Int): String? = resultMessages[code]

    fun isSuccess(code: Int): Boolean = code == 0

    fun isCancelled(code: Int): Boolean = code == 104

    /**
     * This is false only for 110, the progress-bar-hide code, which onPayCallback drops without
     * notifying the listener or releasing the SDK.
     */
    fun shouldDeliverCallback(code: Int): Boolean = code != 110

    /**
     * Nothing is returned; the outcome reaches listener through PayObserverAdapter, and
     * loadingCallback, which may be null, is wrapped in LoadingViewAdapter.
     */
    fun launchPayment(
        title: String,
        papiId: String,
        loadingCallback: LoadingCallback?,
        listener: PayResultListener
    ) {
        Log.i("PaySdk", "payment did: ${AppLogHelper.getDid()}, papiId: $papiId")
        val instance = TTCJPayUtils.getInstance()
        instance.setInheritTheme(INHERIT_THEME_JSON)
        // The request carries only the papi_id entry.
        instance.setRequestParams(hashMapOf("papi_id" to papiId))
            .setLoadingAdapter(LoadingViewAdapter(loadingCallback))
            .setTitleStr(title)
            .setObserver(PayObserverAdapter(listener))
            .execute()
    }

    private fun reportMonitor(serviceName: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
    }

    /**
     * The session key is sent under both sid_tt and sessionid, and the app id under both app_id
     * and tp_tt_aid.
     */
    private fun createSessionParams(): HashMap<String, String> = hashMapOf(
        "sid_tt" to AppLogHelper.getSessionKey(),
        "install_id" to AppLogHelper.getInstallId(),
        "app_id" to AppLogHelper.getAppId(),
        "device_id" to AppLogHelper.getDid(),
        "sessionid" to AppLogHelper.getSessionKey(),
        "tp_tt_aid" to AppLogHelper.getAppId(),
        "uid_tt" to AppLogHelper.getUserId(),
        "odin_tt" to "",
        "sid_guard" to ""
    )

    private fun getSessionParams(): HashMap<String, String> = sessionParams

    /**
     * The map is built once, on first access, using the default synchronized lazy, and later calls
     * reuse the same instance.
     */
    private val sessionParams: HashMap<String, String> by lazy { createSessionParams() }

    private class PayObserverAdapter(
        private val listener: PayResultListener
    ) : TTCJPayObserver {

        override fun onWebViewInit(webView: WeakReference<WebView?>?) {}

        override fun onEvent(action: String?, data: Map<String, String>?) {
            listener.onEvent(action, data)
        }

        override fun onMonitor(action: String?, code: Int, payInfo: JSONObject?) {
            listener.onMonitor(action, code, payInfo)
        }

        override fun onPayCallback(result: TTCJPayResult) {
            if (!shouldDeliverCallback(result.code)) return

            // Without callBackInfo the result holds only the code; otherwise the trade_info string
            // is parsed for its pay type.
            val payResult = if (result.callBackInfo != null) {
                val tradeInfo = result.callBackInfo["trade_info"] as String?
                PayResult(
                    result.code,
                    parsePayType(tradeInfo)
                )
            } else {
                PayResult(result.code)
            }

            listener.onPayResult(payResult)
            // The SDK is released only after the listener has handled the result.
            TTCJPayUtils.getInstance().releaseAll()
        }
    }

    /**
     * This adapts LoadingCallback to the SDK loading hook: load always reports 0, and when the
     * callback is null, save and delete do nothing.
     */
    private class LoadingViewAdapter(
        private val callback: LoadingCallback?
    ) : ContextStore<Int> {
        override fun load(context: Context?, key: String?): Int? = 0

        override fun save(value: Int?) {
            callback?.hide()
        }

        override fun delete(value: Int?) {
            callback?.show()
        }
    }

    /**
     * This returns the pay_type field of the trade info JSON, or null. For example,
     * {"pay_type":"card"} gives card, while null or empty input gives null after a log line. Text
     * that is not JSON, or that lacks pay_type so that getString throws, is logged with its stack
     * trace and also gives null.
     */
    private fun parsePayType(rawTradeInfo: String?): String? {
        return try {
            if (TextUtils.isEmpty(rawTradeInfo)) {
                LogUtils.info("TradeInfo is empty")
                return null
            }
            // TextUtils.isEmpty returns true for null, so rawTradeInfo is non-null at this point.
            JSONObject(rawTradeInfo!!).getString("pay_type")
        } catch (throwable: Throwable) {
            LogUtils.error("Trade info-> $rawTradeInfo")
            throwable.printStackTrace()
            null
        }
    }

    /**
     * The map always holds did, a fixed channel, and is_jailbreak, which is 1 when
     * DeviceUtils.isJailbroken() is true and 2 otherwise; version_name is added only when
     * DeviceUtils.getVersionName() is non-empty.
     */
    private fun buildRiskInfoParams(): HashMap<String, String> {
        val riskParams = hashMapOf(
            "did" to AppLogHelper.getDid(),
            "is_jailbreak" to if (DeviceUtils.isJailbroken()) "1" else "2",
            "channel" to "local_test"
        )

        val packageName = DeviceUtils.getVersionName()
        if (!TextUtils.isEmpty(packageName)) {
            riskParams["version_name"] = packageName
        }

        return riskParams
    }
}
