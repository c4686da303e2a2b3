/*
 * Shows the payment result page and polls the trade status until the answer settles. initViews
 * picks a page layout through WrapperFactory and wires up a RequestThrottle whose queries go to
 * the presenter. onResume starts that throttle once. Each answer arrives in onResult or onError,
 * which store it, update the page and hand it to handleQueryResponse. That method first pushes the
 * stored trade info and a result code to CashierManager through reportTradeStatus, then switches
 * the page state and logs events.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.integrated.counter.R
import java.util.LinkedHashMap
import kotlin.jvm.JvmField
import org.json.JSONObject
import unnamed.BaseCounterPage
import unnamed.CJPayBaseConstant
import unnamed.CashdeskStyleHelper
import unnamed.CashierDataHolder
import unnamed.CashierManager
import unnamed.CashierParams
import unnamed.CashierResponse
import unnamed.JsonObjectMapper
import unnamed.ModelInterface
import unnamed.PayResultPage
import unnamed.PaymentCompleteDialogPresenter
import unnamed.PaymentCompleteView
import unnamed.RequestThrottle
import unnamed.ResultListener
import unnamed.ServiceRegistrar
import unnamed.TradeModel
import unnamed.WalletTradeQueryPresenter

/**
 * Serves as the ResultListener for trade queries; setCompleteCallback must run before initViews,
 * because initViews passes the callback to the page only once.
 */
class CJPayCompleteFragment : CommonFragment<WalletTradeQueryPresenter>(), ResultListener {

    /**
     * Created in initViews; every lifecycle override reads it, so none of them may run before
     * initViews.
     */
    private lateinit var completeWrapper: BaseCounterPage
    /**
     * Last non-null answer from onResult; reportTradeStatus and notifyResultCode read trade info
     * from it, so a null answer leaves the previous one in place.
     */
    private var queryResponse: CashierResponse? = null

    @JvmField
    var responseHandled: Boolean = false

    private var completeCallback: CompleteCallback? = null

    /**
     * Supplied by the host; onResponse receives successful answers that carry result page info,
     * and getCheckList fills risk_type in result events.
     */
    interface CompleteCallback {
        fun onResponse(responseBean: CashierResponse?)

        fun onFinish()

        fun getCheckList(): String
    }

    class WrapperFactory {
        companion object {
            /**
             * Checked in order: the QR code check wins over result page style 1, and the
             * half-screen view is the fallback when neither holds.
             */
            fun createWrapper(contentView: View): BaseCounterPage {
                return when {
                    CashdeskStyleHelper.shouldShowQrCode() ->
                        PaymentCompleteDialogPresenter(contentView, R.layout.cj_pay_fragment_integrated_dialog_complete_layout)
                    CashdeskStyleHelper.isResultPageStyle1() ->
                        PayResultPage(contentView, R.layout.cj_pay_fragment_integrated_full_screen_complete_layout)
                    else ->
                        PaymentCompleteView(contentView, R.layout.cj_pay_fragment_integrated_half_screen_complete_layout)
                }
            }
        }
    }

    /**
     * reportTradeStatus runs first, so CashierManager has callback info and a code before the page
     * changes. A missing status, an unknown status and PROCESSING all show the processing state,
     * and they log only once the throttle reports its limit reached, so repeated polls are not
     * logged each time.
     */
    private fun handleQueryResponse(responseBean: CashierResponse?) {
        try {
            reportTradeStatus()
            responseHandled = true
            // A null answer comes from onError or a null result and shows the network error state.
            if (responseBean == null) {
                completeWrapper.onNetworkError()
                reportResult("\u7f51\u7edc\u5f02\u5e38", "0")
                return
            }
            // Any code other than CA0000 is handed to the page as an error.
            if (!"CA0000".equals(responseBean.code)) {
                completeWrapper.onError(responseBean.code)
                val rt = completeWrapper.throttle
                if (rt != null && rt.limitReached) {
                    reportResult("\u652f\u4ed8\u5904\u7406\u4e2d", "0")
                }
                return
            }
            // An answer with no trade info or an empty status counts as still processing.
            if (responseBean.data.trade_info == null || TextUtils.isEmpty(responseBean.data.trade_info?.status)) {
                completeWrapper.onPayProcessing()
                val rt = completeWrapper.throttle
                if (rt != null && rt.limitReached) {
                    reportResult("\u652f\u4ed8\u5904\u7406\u4e2d", "0")
                }
                return
            }
            val status = responseBean.data.trade_info?.status
            if (status != null) {
                when (status) {
                    "SUCCESS" -> {
                        // With result page info, the host callback receives the answer instead of
                        // the page, and the event carries the voucher options; reportPayFinish is
                        // not called on this path.
                        if (responseBean.data.result_page_info != null) {
                            completeCallback?.onResponse(responseBean)
                            val voucherObject = JsonObjectMapper.toJson(responseBean.data.result_page_info?.voucher_options)
                            reportSuccessWithVouchers("\u652f\u4ed8\u6210\u529f", "1", voucherObject)
                            return
                        }
                        completeWrapper.onPaySuccess()
                        reportResult("\u652f\u4ed8\u6210\u529f", "1")
                        return
                    }
                    "FAIL" -> {
                        completeWrapper.onPayFailed()
                        reportResult("\u652f\u4ed8\u5931\u8d25", "0")
                        return
                    }
                    "PROCESSING" -> {
                        completeWrapper.onPayProcessing()
                        val rt = completeWrapper.throttle
                        if (rt != null && rt.limitReached) {
                            reportResult("\u652f\u4ed8\u5904\u7406\u4e2d", "0")
                        }
                        return
                    }
                    "TIMEOUT" -> {
                        completeWrapper.onPayTimeout()
                        reportResult("\u652f\u4ed8\u8d85\u65f6", "0")
                        return
                    }
                }
            }
            completeWrapper.onPayProcessing()
            val rt = completeWrapper.throttle
            if (rt != null && rt.limitReached) {
                reportResult("\u652f\u4ed8\u5904\u7406\u4e2d", "0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * withCode may return null, in which case no callback params are attached; ptcode is null when
     * no answer has been stored.
     */
    private fun notifyResultCode(status: Int) {
        val j = CashierManager.getInstance().withCode(status)
        j?.withCallBackInfo(CashierParams.getCallbackParams(queryResponse?.data?.trade_info?.ptcode))
    }

    /**
     * Logs the result event and then the pay finish event with the same status label. A failure
     * while filling the JSON is ignored, so the event still goes out with whatever was put.
     * risk_type is left out when no callback is set, because putting null removes the key.
     */
    private fun reportResult(status: String, result: String) {
        val jo = JSONObject()
        try {
            jo.put("result", result)
            jo.put("status", status)
            jo.put("risk_type", completeCallback?.getCheckList())
        } catch (e: Exception) {
        }
        CashierParams.buildEventParams(context, "wallet_cashier_result", jo)
        reportPayFinish(status)
    }

    /**
     * The same label goes into both status and result.
     */
    private fun reportPayFinish(status: String) {
        val jo = JSONObject()
        try {
            jo.put("status", status)
            jo.put("result", status)
        } catch (e: Exception) {
        }
        CashierParams.buildEventBody("wallet_cashier_pay_finish_page_imp", jo)
    }

    /**
     * Returns early when detached or before any answer is stored. Otherwise it attaches trade info
     * and signing fields, then maps the status to a code: SUCCESS gives 0, FAIL 102, TIMEOUT 103,
     * and PROCESSING, empty or any other value 101. For example, a status of REFUND yields 101.
     */
    private fun reportTradeStatus() {
        if (context == null) {
            return
        }
        val queryInfo = queryResponse ?: return
        val params = LinkedHashMap<String, String>()
        val tradeInfoJson = queryInfo.data.trade_info.toJsonString()
        params["trade_info"] = tradeInfoJson
        params["sign"] = CJPayBaseConstant.CJ_PAY_PAY_SIGN
        params["sign_type"] = "MD5"
        CashierManager.getInstance().withCallBackInfo(params)
        if (TextUtils.isEmpty(queryInfo.data.trade_info.status)) {
            notifyResultCode(101)
            return
        }
        when (queryInfo.data.trade_info.status) {
            "SUCCESS" -> {
                notifyResultCode(0)
                return
            }
            "FAIL" -> {
                notifyResultCode(102)
                return
            }
            "PROCESSING" -> {
                notifyResultCode(101)
                return
            }
            "TIMEOUT" -> {
                notifyResultCode(103)
                return
            }
        }
        notifyResultCode(101)
    }

    /**
     * Unlike reportResult, this sends only the result event, with voucher options added; a null
     * voucher object leaves that field out.
     */
    private fun reportSuccessWithVouchers(status: String, result: String, voucherOptions: JSONObject?) {
        val jo = JSONObject()
        try {
            jo.put("result", result)
            jo.put("status", status)
            jo.put("risk_type", completeCallback?.getCheckList())
            jo.put("voucher_options", voucherOptions)
        } catch (e: Exception) {
        }
        CashierParams.buildEventParams(context, "wallet_cashier_result", jo)
    }

    /**
     * Stores and shows every non-null answer before branching. GW400008 stops polling, sets code
     * 108 and clears the forced loading state instead of being handled as a result. The throttle's
     * pending flag is cleared on every path.
     */
    override fun onResult(result: CashierResponse?) {
        if (result != null) {
            queryResponse = result
            completeWrapper.updateResponse(result)
            result.data.trade_info?.let { completeWrapper.setPayType(it.ptcode) }
            if ("GW400008" == result.code) {
                completeWrapper.throttle?.stop()
                CashierManager.getInstance().withCode(108)
                ServiceRegistrar.registerHandlers()
                setForceVisible(false)
            } else {
                handleQueryResponse(result)
            }
        } else {
            handleQueryResponse(null)
        }
        completeWrapper.throttle?.setPending(false)
    }

    /**
     * A failed query is handled as a null answer, which shows the network error state, and the
     * forced loading state is cleared.
     */
    override fun onError(message: String?) {
        handleQueryResponse(null)
        setForceVisible(false)
    }

    override fun initViews(contentView: View) {
        completeWrapper = WrapperFactory.createWrapper(contentView)
        completeWrapper.init()
        completeWrapper.setCallback(completeCallback)
        val cashDeskResponse = CashierDataHolder.cashDeskResponse
        // Falls back to 5 both when no cashdesk response is held and when the configured value is
        // zero or negative; for example, -1 gives 5.
        val queryResultTimeS = if (cashDeskResponse != null) cashDeskResponse.data.cashdesk_show_conf.query_result_time_s else 5
        val interval = if (queryResultTimeS > 0) queryResultTimeS else 5
        // Must come before the listener below, since that listener is attached through throttle?.,
        // which is still null before this call.
        completeWrapper.setRequestThrottle(RequestThrottle(500, interval))
        completeWrapper.throttle?.setOnTradeQueryListener(object : RequestThrottle.OnTradeQueryListener {
            override fun onQuery(params: Map<String, String>?) {
                // If presenter is null, the poll is dropped.
                presenter?.queryTrade(params, null)
            }
        })
        completeWrapper.setOnQueryConnectingListener(object : BaseCounterPage.PresenterCallback {
            override fun onConnectingChanged(isConnecting: Boolean) {
                // While the page reports a connection in progress, the loading state is forced
                // visible.
                setForceVisible(isConnecting)
            }
        })
        completeWrapper.setMOnCompleteWrapperListener(object : BaseCounterPage.PageCallback {
            override fun onComplete(icon: String) {
                // Closing leaves through the activity's back handling, then logs which icon was
                // tapped.
                activity?.onBackPressed()
                reportIconClick(icon)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_complete_layout
    }

    override fun getPageName(): String? {
        return "\u652f\u4ed8\u6536\u94f6\u53f0"
    }

    /**
     * Loading is set visible on every branch, whatever the pay result or pay type.
     */
    override fun initListeners() {
        completeWrapper.bindListeners()
        val j = CashierManager.getInstance()
        val payResult = j.payResult
        if (payResult != null && payResult.code == 0) {
            val payType = counterParams?.payTypeInfo?.paymentType
            if ("wx" == payType || "alipay" == counterParams?.payTypeInfo?.paymentType) {
                completeWrapper.setLoadingVisible(true)
                return
            }
            completeWrapper.setLoadingVisible(true)
            return
        }
        completeWrapper.setLoadingVisible(true)
    }

    override fun initData(contentView: View?, savedInstanceState: Bundle?) {
    }

    override fun createModel(): ModelInterface? {
        return TradeModel()
    }

    override fun initPresenter(contentView: View?) {
        completeWrapper.onCreated()
    }

    /**
     * Reaches the page only if called before initViews; the report methods read the field anew on
     * each call.
     */
    fun setCompleteCallback(callback: CompleteCallback?) {
        completeCallback = callback
    }

    override fun onDestroyView() {
        completeWrapper.onDestroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When hidden, this returns before super is called; when shown again, it hides the page's
        // loading state first.
        if (hidden) return
        completeWrapper.setLoadingVisible(false)
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Without a throttle nothing starts; isStarted makes polling start only on the first
        // resume.
        if (completeWrapper.throttle == null) return
        if (!completeWrapper.isStarted) {
            completeWrapper.isStarted = true
            setForceVisible(true)
            completeWrapper.throttle?.start()
        }
    }

    override fun onStart() {
        super.onStart()
        completeWrapper.onStart()
    }

    override fun onStop() {
        super.onStop()
        completeWrapper.onStop()
    }

    private fun reportIconClick(iconName: String) {
        val jo = JSONObject()
        try {
            jo.put("icon_name", iconName)
        } catch (e: Exception) {
        }
        CashierParams.buildEventBody("wallet_cashier_pay_finish_page_icon_click", jo)
    }
}
