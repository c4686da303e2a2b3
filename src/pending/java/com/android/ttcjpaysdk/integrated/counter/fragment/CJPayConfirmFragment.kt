/*
 * Runs the confirm page of an integrated payment counter. It builds the payment method list from
 * ShareData.cashDeskResponse and lets the user pick a method. On confirm it sends a trade query
 * through the TradePresenter, and the answer comes back through the ResultListener4 callbacks. A
 * good answer is stored in ShareData.cloudResponse and routed by ptcode to an external pay call, a
 * QR code page, credit activation, or confirmPayment, which chooses the password, fingerprint,
 * no-password, add-card or WeChat/Alipay flow and hands most of them to the CashierCallback host.
 * The counterParams.canInteract flag blocks repeated taps while a query is in flight, and the
 * aliPaying/wxPaying flags tell the callbacks and onResume that an app payment is outstanding.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.ICJPayWXPaymentService
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.CombinePayLimitedDialog
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.ttcjpayapi.ICustomActionListener
import java.lang.reflect.InvocationHandler
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AnalyticsHub
import unnamed.CJPayBasicUtils
import unnamed.CJPayCallBackCenter
import unnamed.CJPayConfig
import unnamed.CJPayDiscountUtils
import unnamed.CashdeskStyleHelper
import unnamed.CashierParams
import unnamed.CashierResponse
import unnamed.ChannelData
import unnamed.CjLogger
import unnamed.CloudResponse
import unnamed.DialogUtils
import unnamed.EmptyKeepDialogCallback
import unnamed.EventKey
import unnamed.JsonObjectMapper
import unnamed.SafeJsonUtils
import unnamed.KeepDialogConfig
import unnamed.LoadingDialogManager
import unnamed.ModelBase
import unnamed.OuterPayLauncher
import unnamed.OuterPayTracker
import unnamed.OuterPayUtils
import unnamed.PageType
import unnamed.PayEventTracker
import unnamed.PayItemHelper
import unnamed.PayMethodAdapter
import unnamed.PayMethodView
import unnamed.PayResponse
import unnamed.PaymentMethodInfo
import unnamed.PositionType
import unnamed.QrCodeData
import unnamed.ResultListener4
import unnamed.RetainDialogHelper
import unnamed.RetainDialogStore
import unnamed.RetainInfoV2Config
import unnamed.ShareData
import unnamed.SingleBtnBoxInfo
import unnamed.StyleAdapterFactory
import unnamed.TimeTrackReporter
import unnamed.TradeModel
import unnamed.TradePresenter

/**
 * The presenter reports trade query answers through onComplete, confirm-trade status through
 * onResult, and failures through onError and onWarning. All four are handled at the end of this
 * class.
 */
class CJPayConfirmFragment : CommonFragment<TradePresenter>(), ResultListener4 {
    companion object {
        val tag: String = "CJPayConfirmFragment"
    }

    /**
     * Host hooks for every flow this page does not finish itself. They are always called through
     * the nullable cashierCallback, so with no callback set these flows quietly do nothing.
     */
    interface CashierCallback {
        fun onCombineDialogClosed(viewType: Int)
        fun prepareForPwdVerify()
        fun showQrCodePage()
        fun canHandleBack(): Boolean
        /**
         * handleConfirmResponse uses the default false when a pending credit retry sends the user
         * to bind a card. handleAddCardResult passes whether the selected method has a
         * combineType.
         */
        fun gotoBindCard(isCombine: Boolean = false)
        fun closeAll()
        fun gotoCompleteFragment()
        fun gotoMethodFragment()
        /**
         * checkPwdVerifyWay treats only an explicit true as fingerprint-enabled. A null or false
         * answer falls through to the password path.
         */
        fun isLocalEnableFingerprint(): Boolean?
        fun setCheckoutResponseBean(jsonObject: JSONObject?)
        fun startPayWithoutPwd()
        fun startVerifyForAddPwd()
        fun startVerifyForCardSign()
        fun startVerifyForPwd()
        fun startVerifyFingerprint()
    }

    /**
     * Replaced on every initViews call by the wrapper StyleAdapterFactory picks for the show
     * style, so recreateViews gets a fresh view. The private setter keeps outside code from
     * swapping it.
     */
    var payMethodView: PayMethodView? = null
        private set
    /**
     * Displays payMethods. After each in-place change to that list, setData is called again so the
     * adapter redraws.
     */
    private var payMethodAdapter: PayMethodAdapter? = null
    var cashierCallback: CashierCallback? = null
    private var commonDialog: CJPayCommonDialog? = null
    /**
     * Show style read from cashdesk_show_conf, or 0 when any part of that chain is missing. It is
     * passed to both the view wrapper factory and the adapter.
     */
    private var showStyle = 0
    /**
     * When true, the next good trade answer for a non-dypay, non-qrcode method goes to
     * gotoBindCard instead of confirmPayment. The flag is cleared after that use and on error or
     * warning.
     */
    private var creditRetryPending = false
    /**
     * Set when a channel payment reports failure or cancellation.
     */
    private var payCallbackPending = false
    /**
     * updateAfterDelay and onPayCompleted return early until initViews has built the view and
     * adapter, so nothing touches a missing adapter.
     */
    private var isViewInitialized = false
    /**
     * Makes finishIfStateCleared call activity.finish only once, even though several lifecycle
     * methods check the cleared state.
     */
    private var shouldFinishActivity = true
    /**
     * Backing list shared with the adapter. Loaders clear and refill it in place instead of
     * replacing it, then push it to the adapter.
     */
    private var payMethods: ArrayList<PaymentMethodInfo> = ArrayList()
    /**
     * Bank card id from the last combined payment result. It is emptied again when the combine
     * limit dialog is confirmed or closed.
     */
    private var combineBankCardId = ""
    /**
     * Set once an Alipay payment has been started and cleared by finishPaySuccess or
     * dismissCommonDialog. It is volatile because the SDK result callbacks and the onResume
     * runnable both read it.
     */
    @Volatile private var aliPaying = false
    /**
     * Same as aliPaying but for WeChat. onResume also clears it before it re-queries the trade, so
     * later resumes do not query again.
     */
    @Volatile private var wxPaying = false
    /**
     * Counts confirm-trade attempts while the status is PROCESSING. Starting from 1, the first
     * PROCESSING answer raises it to 2 and queries again. The second answer resets it to 1 and
     * shows the retry dialog.
     */
    private var queryCount = 1

    /**
     * Built lazily on the first back press. The trade number, retain info, the selected method's
     * retainInfoV2 and pageEventParams are read once at that moment and are not refreshed when the
     * user later picks another method.
     */
    private val keepDialogConfig: KeepDialogConfig by lazy {
        object : KeepDialogConfig(
            tradeNo = ShareData.cashDeskResponse?.data?.trade_info?.trade_no ?: "",
            retainInfo = ShareData.getCJPayPayTypeItemInfo()?.retain_info,
            dialogOnRight = false,
            keepDialogCallback = object : EmptyKeepDialogCallback() {
                /**
                 * In this retain dialog, confirming means leaving. The cashier closes with an
                 * error code before the click event is logged.
                 */
                override fun onDialogConfirmed(
                    hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject
                ) {
                    closeCashierWithError()
                    CashierParams.buildEventBody("wallet_cashier_keep_pop_click", keepDialogParams)
                }

                /**
                 * Cancelling keeps the user on the page, so only the click is logged.
                 */
                override fun onDialogCancelled(
                    hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject
                ) {
                    CashierParams.buildEventBody("wallet_cashier_keep_pop_click", keepDialogParams)
                }

                /**
                 * Only retain dialog type 1 stamps retain_type onto the shared retain info and
                 * reports it through the presenter. The show event is logged for every type.
                 */
                override fun onDialogShown(
                    hasVoucher: Boolean, keepDialogType: Int, keepDialogParams: JSONObject
                ) {
                    ShareData.getCJPayPayTypeItemInfo()?.retain_info
                        ?.takeIf { keepDialogType == 1 }
                        ?.let {
                            it.retain_type = RetainDialogStore.getRetainTypeName(1)
                            presenter?.reportRetainCounter(JsonObjectMapper.toJson(it))
                        }
                    CashierParams.buildEventBody("wallet_cashier_keep_pop_show", keepDialogParams)
                }
            },
            retainInfoV2Config = RetainInfoV2Config(
                dialogJson = payMethodView?.getSelectedMethod()?.retainInfoV2,
                eventParamMap = mapOf(
                    EventKey.ON_CANCEL_AND_LEAVE to { dialog: Dialog, _: JSONObject? ->
                        DialogUtils.dismiss(dialog)
                        // Leaving from the V2 retain dialog closes the whole cashier, the same as
                        // onDialogConfirmed.
                        closeCashierWithError()
                    },
                    EventKey.ON_CONFIRM to { dialog: Dialog, _: JSONObject? ->
                        DialogUtils.dismiss(dialog)
                    },
                    EventKey.ON_PAY to { dialog: Dialog, _: JSONObject? ->
                        DialogUtils.dismiss(dialog)
                        // Paying from the retain dialog re-runs the same listener as the dypay
                        // confirm button, so the same canInteract gate and query apply.
                        payMethodView?.dyPayConfirmListener?.onConfirm()
                    },
                    EventKey.ON_SELECT_PAY to { dialog: Dialog, json: JSONObject? ->
                        DialogUtils.dismiss(dialog)
                        // optInt gives 0 when "index" is absent, so a payload without it selects
                        // the method with index 0. A null payload passes null, and
                        // helperCheckSelectMethod then does nothing.
                        helperCheckSelectMethod(json?.optInt("index"))
                    }
                ),
                pageType = PageType.HOME_PAGE,
                positionType = PositionType.RETAIN_HOMEPAGE,
                pageEventParams = JSONObject().apply {
                    // A failed put is swallowed, so the config still builds with whatever keys
                    // went in before the failure.
                    try {
                        put("method", payMethodView?.getSelectedMethod()?.paymentType)
                        put("merchant_id", ShareData.cashDeskResponse?.data?.merchant_info?.merchant_id)
                        put("app_id", ShareData.cashDeskResponse?.data?.merchant_info?.app_id)
                        put("trace_id", CJPayCallBackCenter.getInstance()?.getExtraParams()?.optString("trace_id", ""))
                        put("process_info", JsonObjectMapper.toJson(ShareData.getCJPayPayTypeItemInfo()?.promotion_process))
                    } catch (_: Exception) {
                    }
                },
                lynxCardParamCallback = { json: JSONObject? ->
                    if (json != null) {
                        // Runs each time the callback fires, so unlike the other fields it reads
                        // the method selected at that time. is_combine_pay is "1" only when the
                        // selected method has a combineType.
                        try {
                            json.put("from", "native")
                            json.put("index", payMethodView?.getSelectedMethod()?.index)
                            json.put("is_combine_pay", if (payMethodView?.getSelectedMethod()?.combineType != null) "1" else "0")
                            json.put("selected_pay_type", payMethodView?.getSelectedMethod()?.paymentType)
                        } catch (_: Exception) {
                        }
                    }
                }
            )
        ) {
            // Decided at call time from the current cash desk response, not fixed when the config
            // is built.
            override fun isVoucherAvailable(): Boolean {
                return PayItemHelper.hasVoucherInfo(ShareData.cashDeskResponse)
            }
        }
    }

    // region 阿里/微信支付
    private fun payWithChannel(channelInfo: PayResponse?, payType: String) {
        // Without channel_data neither channel can launch, so nothing happens: no flag is set and
        // no start is reported.
        if (channelInfo?.channel_data == null) return
        val channelData: ChannelData = channelInfo.channel_data
        // One callback object serves both channels. Each result first records the code and
        // callback info with CJPayCallBackCenter, then acts only if a pay flag is still set, so a
        // late result after a reset changes nothing on screen.
        val payResultCallback = object : ICJPayBasisPaymentService.OnPayResultCallback {
            override fun onDisplayCMBEnterToast(context: Context?, enterInfo: String?) {
            }

            // Event data that is not valid JSON is still reported, with an empty object. An empty
            // or null payload reports nothing.
            override fun onEvent(event: String, jsonData: String?) {
                if (!TextUtils.isEmpty(jsonData)) {
                    var data: JSONObject = JSONObject()
                    try {
                        data = JSONObject(jsonData)
                    } catch (e: Exception) {
                    }
                    CashierParams.buildEventBody(event, data)
                }
            }

            // Success reports the result for whichever flag is set (WeChat wins if both are), then
            // dismisses the retry dialog, clears both flags and opens the complete page.
            override fun onSuccess(resultCode: Int) {
                CJPayCallBackCenter.getInstance().withCode(resultCode)
                    ?.withCallBackInfo(CashierParams.getCallbackParams(counterParams?.selectedMethod?.paymentType))
                if (aliPaying || wxPaying) {
                    AnalyticsHub.getInstance().reportPayResult(if (wxPaying) "微信" else "支付宝")
                    finishPaySuccess()
                }
            }

            // Failure leaves the user on the confirm page. It only dismisses the retry dialog and
            // clears the pay flags so onResume will not re-query.
            override fun onFailure(resultCode: Int) {
                payCallbackPending = true
                CJPayCallBackCenter.getInstance().withCode(resultCode)
                    ?.withCallBackInfo(CashierParams.getCallbackParams(counterParams?.selectedMethod?.paymentType))
                if (aliPaying || wxPaying) {
                    AnalyticsHub.getInstance().reportPayResult(if (wxPaying) "微信" else "支付宝")
                    dismissCommonDialog()
                }
            }

            // Cancellation is handled exactly like failure, including setting payCallbackPending.
            override fun onCancel(resultCode: Int) {
                payCallbackPending = true
                CJPayCallBackCenter.getInstance().withCode(resultCode)
                    ?.withCallBackInfo(CashierParams.getCallbackParams(counterParams?.selectedMethod?.paymentType))
                if (aliPaying || wxPaying) {
                    AnalyticsHub.getInstance().reportPayResult(if (wxPaying) "微信" else "支付宝")
                    dismissCommonDialog()
                }
            }

            override fun onShowErrorInfo(context: Context?, errorInfo: String?) {
                CJPayBasicUtils.showErrorToast(context, errorInfo)
            }
        }
        // Only "wx" and "alipay" are handled. Any other payType builds the callback and does
        // nothing else.
        when (payType) {
            "wx" -> {
                val appId = channelData.app_id
                // An empty WeChat app id returns quietly: no toast, and wxPaying stays unset.
                if (TextUtils.isEmpty(appId))
                    return
                val payService = CJPayServiceManager.getInstance()
                    .getIService(ICJPayWXPaymentService::class.java) as ICJPayWXPaymentService?
                if (payService == null || payService.isWXUnInstalled(context, appId)) {
                    val cashDeskResponse = ShareData.cashDeskResponse
                    CJPayBasicUtils.showToast(
                        CJPayConfig.applicationContext,
                        CJPayConfig.applicationContext?.resources
                            ?.getString(R.string.cj_pay_wx_un_install),
                        if (cashDeskResponse == null) -1 else cashDeskResponse.data.cashdesk_show_conf.show_style
                    )
                    return
                }
                // MWEB trades with a web URL open the H5 pay page instead of the SDK and record
                // code 0 right away. onResume later finishes with success for MWEB trades only
                // when the stored pay result code is 0.
                if ("MWEB" == channelInfo.trade_type && !TextUtils.isEmpty(channelData.mweb_url)) {
                    val h5Service = CJPayServiceManager.getInstance()
                        .getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
                    h5Service?.openH5ForWXPay(
                        activity, JSONObject(channelInfo.data), CJPayConfig.buildHostInfo(ShareData.hostInfo)
                    )
                    CJPayCallBackCenter.getInstance().withCode(0)
                } else {
                    // The SDK payload nests the channel data under data.sdk_info, with pay_way 1
                    // for WeChat (Alipay below uses 2).
                    val infoJo = JSONObject()
                    infoJo.put("sdk_info", JSONObject(channelInfo.data))
                    infoJo.put("pay_way", 1)
                    payService.executePay(
                        activity, appId, JSONObject().put("data", infoJo), payResultCallback, null
                    )
                }

                // Set after either launch path, so onResume re-queries the trade when the user
                // returns from WeChat or the H5 page.
                wxPaying = true
                AnalyticsHub.getInstance().reportPayStart("微信")
            }
            "alipay" -> {
                // Alipay needs no app id check. The payload has the same shape with pay_way 2, and
                // an empty string is passed as the app id.
                val infoJo = JSONObject()
                infoJo.put("sdk_info", JSONObject(channelInfo.data))
                infoJo.put("pay_way", 2)
                val jsonObject = JSONObject().put("data", infoJo)
                val payService = CJPayServiceManager.getInstance()
                    .getIService(ICJPayAliPaymentService::class.java) as ICJPayAliPaymentService?
                payService?.executePay(activity, "", jsonObject, payResultCallback, null)
                // Set even when the Alipay service is missing, so the flag does not prove a launch
                // happened.
                aliPaying = true
                AnalyticsHub.getInstance().reportPayStart("支付宝")
            }
        }
    }
    // endregion

    override fun initViews(contentView: View) {
        // With the cash desk response gone, the activity is finished and the view is not built.
        if (finishIfStateCleared()) return
        showStyle = ShareData.cashDeskResponse?.data?.cashdesk_show_conf?.show_style ?: 0
        payMethodView = StyleAdapterFactory.getConfirmWrapper(contentView, showStyle)
        // The adapter gets how many pay items to show, or 0 when there is no response.
        payMethodAdapter = PayMethodAdapter(
            context, showStyle, ShareData.cashDeskResponse?.getPayItemsShowNum() ?: 0
        )

        payMethodView?.recyclerView?.layoutManager = LinearLayoutManager(mContext)
        payMethodView?.recyclerView?.adapter = payMethodAdapter
        // Lets the delayed UI resets in updateAfterDelay and onPayCompleted run from now on.
        isViewInitialized = true
    }

    override fun getLayoutId(): Int = R.layout.cj_pay_fragment_integrated_confirm_layout
    override fun getPageName(): String? = "支付收银台"

    override fun getContainerView(): View? = payMethodView?.headerView

    override fun initListeners() {
        if (finishIfStateCleared()) return
        // Fills payMethods and the selection state before the adapter receives the list below.
        loadPayMethods()

        payMethodView?.setSelectedMethod(counterParams?.selectedMethod)
        payMethodView?.bindCashDeskResponse(ShareData.cashDeskResponse)

        payMethodAdapter?.setData(payMethods)

        val payExtraInfo = ShareData.payExtraInfo
        // Only outer-launched payments that are not sign-and-pay are timed. For example, a launch
        // at 1000 ms and display at 1450 ms report 450 ms.
        if (payExtraInfo.isFromOuterPay && !payExtraInfo.isSignAndPay) {
            val duration = System.currentTimeMillis() - OuterPayLauncher.getLastLaunchTime()
            OuterPayTracker.trackOuterPayResult("confirm_fragment_show", duration, 1)
        }
    }

    @SuppressLint("CJPostDelayLeakDetector")
    override fun initData(contentView: View?, savedInstanceState: Bundle?) {
        if (finishIfStateCleared()) return
        // Waits 100 ms before the first pay info refresh and skips it if the activity is finishing
        // by then.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (activity != null && activity!!.isFinishing) return@postDelayed
            payMethodView?.onPayInfoChanged(counterParams?.selectedMethod)
        }, 100L)
    }

    override fun getShouldShowMask(): Boolean {
        // The mask is shown only when the view wrapper reports it is loading. Without a view there
        // is no mask.
        return payMethodView?.shouldShowLoading() ?: false
    }

    override fun setReportStateChanged(visible: Boolean) {
        super.setReportStateChanged(visible)
        // Each time the page becomes visible, the integrated counter start section is reported and
        // its timing scene is closed.
        if (visible) {
            val stage = TimeTrackReporter.CounterStage.START_INTEGRATED_COUNTER
            TimeTrackReporter.getInstance().reportSection(stage.value, "ConfirmFragment启动耗时")
            TimeTrackReporter.getInstance().endScene(stage.value)
        }
    }

    override fun createModel(): ModelBase? = TradeModel()

    fun notifyShow() {
        payMethodView?.onShow()
    }

    /**
     * Runs after a good trade answer. The when branches are checked in order, so the first match
     * wins. For example, code 5 with need-add-password still goes to WeChat because the wx branch
     * comes first.
     */
    fun confirmPayment() {
        if (!checkNetworkAvailable() || ShareData.cloudResponse == null) return

        val payType = payMethodView?.getPayTypeCode() ?: 0
        when {
            // Codes 3 and 4, or add-card mode from a banner or add-card tap, all go to bind card.
            // The tracking label depends on whether add-card mode was set.
            payType == 3 || payType == 4 ||
                counterParams != null && counterParams!!.isAddCardMode -> {
                // The host is told this is a combined bind when the selected method has a
                // combineType.
                handleAddCardResult(counterParams?.selectedMethod?.combineType != null)
                if (counterParams != null && counterParams!!.isAddCardMode) {
                    trackAddCardClick("收银台一级页")
                } else {
                    trackAddCardClick("收银台一级页确认按钮")
                }
                trackConfirmClick("添加新卡支付")
            }
            payType == 5 -> {
                payWithChannel(ShareData.cloudResponse?.data?.pay_params, "wx")
                updateAfterDelay()
                trackConfirmClick("确认支付")
            }
            payType == 6 -> {
                payWithChannel(ShareData.cloudResponse?.data?.pay_params, "alipay")
                updateAfterDelay()
                trackConfirmClick("确认支付")
            }
            // Code 14 skips the add-password step even when user_info asks for it.
            payType != 14 &&
                ShareData.cloudResponse?.data?.pay_params?.channel_data?.user_info?.isNeedAddPwd() == true -> {
                updateAfterDelay()
                startAddPwdVerify()
            }
            // A card that must be signed again goes to card-sign verification before any password
            // check.
            ShareData.cloudResponse.data.pay_params.channel_data.need_resign_card -> {
                startCardSignVerify()
                trackConfirmClick("去激活")
            }
            else -> {
                CashierParams.buildEventBody("wallet_cashier_confirm_pswd_type_sdk", JSONObject())
                CashierParams.buildEventBody("wallet_cashier_confirm_loading", JSONObject())
                // pwd_check_way is compared through toString, so a null value becomes "null" and
                // goes to checkPwdVerifyWay, which then does nothing for it.
                if ("3" == ShareData.cloudResponse?.data?.pay_params?.channel_data?.user_info?.pwd_check_way.toString()) {
                    trackConfirmClick("免密支付")
                    startNoPwdPay()
                } else {
                    checkPwdVerifyWay()
                    updateAfterDelay()
                    trackConfirmClick("确认支付")
                }
            }
        }
        // The confirm button is enabled again after every branch. Only the early return for no
        // network or no cloud response leaves it as it was.
        payMethodView?.setConfirmEnabled(true)
    }

    /**
     * Marks the user as authenticated and not new in the shared item, so the real-name check in
     * the dypay confirm listener passes, then runs that listener again.
     */
    fun onAuthFinished() {
        ShareData.getCJPayPayTypeItemInfo().user_info.auth_status = "1"
        ShareData.getCJPayPayTypeItemInfo().user_info.is_new_user = false
        payMethodView?.dyPayConfirmListener?.onConfirm()
    }

    /**
     * Returns false early when a host exists that cannot handle back and no confirm is running.
     * Otherwise the result comes from the retain dialog or, for third-party pay without home page
     * retain info, from whether the button is enabled.
     */
    fun handleBackPressed(): Boolean {
        val interceptable = cashierCallback
        if (interceptable != null && !interceptable.canHandleBack() &&
            payMethodView?.isConfirming() != true) {
            return false
        }

        if (payMethodView?.isNotThirdPartyPay() == true || helperCheckHomePageInfoMock()) {
            val context = context
            // Both branches pass the same lazy config. The takeIf only decides whether its height
            // is set to 140 first, and once set that height stays for later back presses.
            return RetainDialogHelper.showRetainDialog(context,
                keepDialogConfig.takeIf {
                    CashierParams.isDialogStyle(null, getContext()) && ShareData.isKeepDialogEnabled()
                }?.apply { setDialogHeight(140) } ?: keepDialogConfig)
        }
        return payMethodView?.isButtonEnabled() ?: false
    }

    /**
     * An empty bank_card_id returns before anything, including the limit dialog. In the old flow,
     * an unknown card also returns early with no dialog.
     */
    fun onCombinePayResult(params: JSONObject?, isPayNewCard: Boolean, combinePayType: String, errorCode: String?, errorMessage: String?) {
        combineBankCardId = params?.optString("bank_card_id") ?: ""
        val limitButton = params?.optJSONObject("combine_limit_button")
        if (TextUtils.isEmpty(combineBankCardId)) return
        if (!ShareData.isNewCashierFlow()) {
            val matched = payMethodView?.findBankCard(combineBankCardId) ?: return
            counterParams?.pendingMethod = matched
            // Rebuilds the list and checks only the bytepay item. Its first sub-method is replaced
            // by the matched card, which becomes both the selected and pending method.
            payMethods.clear()
            payMethods.addAll(payMethodView?.getAvailablePayItems(ShareData.cashDeskResponse) ?: ArrayList())
            for (item in payMethods) {
                if (item.paymentType == "bytepay") {
                    item.isChecked = true
                    // This assumes the bytepay item already has at least one sub-method to
                    // replace.
                    item.subMethodInfo[0] = matched
                    counterParams?.selectedMethod = matched
                    counterParams?.pendingMethod = matched
                } else {
                    item.isChecked = false
                }
            }
            payMethodView?.setSelectedMethod(counterParams?.selectedMethod)
            payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
            payMethodView?.bindCashDeskResponse(ShareData.cashDeskResponse)
            payMethodAdapter?.setData(payMethods)
        } else {
            // In the new cashier flow, the view wrapper applies the selected card itself.
            payMethodView?.onBankCardSelected(combineBankCardId, ShareData.cashDeskResponse)
        }
        showCombineLimitDialog(limitButton, isPayNewCard, combinePayType, errorCode, errorMessage)
    }

    @SuppressLint("CJPostDelayLeakDetector")
    fun updateAfterDelay() {
        // Before initViews there is no adapter or view to reset, so nothing is scheduled and the
        // loading dialog is also left alone.
        if (!isViewInitialized) return
        val handler = Handler(Looper.getMainLooper())
        // Unlocking waits 500 ms, while the loading dialog below is dismissed at once. A new tap
        // cannot pass the canInteract gates until the posted block runs.
        handler.postDelayed({
            if (activity != null && activity!!.isFinishing) return@postDelayed
            counterParams?.canInteract = true
            // Add-card mode re-enables the dypay item and turns off banner and confirm in the
            // adapter. Otherwise the single-item mode is disabled and the view is redrawn.
            if (counterParams != null && counterParams!!.isAddCardMode) {
                payMethodAdapter?.enableDyPay()
                payMethodAdapter?.disableBanner()
                payMethodAdapter?.disableConfirm()
            } else {
                payMethodAdapter?.disableSingle()
                payMethodView?.refreshView()
            }
            // Clears any per-item spinner set by markLoadingMethod and redraws the list.
            resetLoadingMethods()
        }, 500L)
        if (ShareData.isLoadingEnabled()) {
            LoadingDialogManager.dismiss()
        }
    }

    fun onBankCardError(bankCardNo: String = "", errorMsg: String = "") {
        payMethodView?.onError(bankCardNo, errorMsg)
    }

    fun onOrientationChanged(orientation: Int) {
        // The orientation argument is not used. The wrapper always gets a null configuration.
        payMethodView?.onConfigChanged(null)
    }

    fun refreshPayView() {
        payMethodView?.refreshView()
    }

    fun updateCountdown(time: String) {
        payMethodView?.setCountdownTime(time)
    }

    /**
     * Rebuilds the page in place with the same order as first creation. mViewsInitialized is false
     * during the rebuild, and initPresenter rebinds listeners onto the new view and adapter that
     * initViews creates. Does nothing without a root view.
     */
    fun recreateViews() {
        val rootView = mLayoutRootView
        if (rootView != null) {
            mViewsInitialized = false
            (rootView as? ViewGroup)?.removeAllViewsInLayout()
            initViews(mLayoutRootView)
            setupViews()
            initListeners()
            initData(mLayoutRootView, null)
            initPresenter(view)
            mViewsInitialized = true
        }
    }

    fun reinitListeners() {
        initListeners()
    }

    fun showLoadingDialog() {
        // Type 3 turns on page loading in applyLoadingType before setLoadingState hides the
        // wrapper's loading and its loading view.
        setLoadingState(3)
    }

    /**
     * The order matters: the loading type is applied first, then the wrapper's own loading and
     * loading view are hidden.
     */
    fun setLoadingState(type: Int) {
        applyLoadingType(type)
        payMethodView?.hideLoading()
        payMethodView?.setLoadingVisible(false)
    }

    fun refreshPayPage() {
        payMethodView?.onRefresh()
    }

    /**
     * Type 1 shows button loading and locks the page by clearing canInteract until
     * updateAfterDelay or onPayCompleted unlocks it. Type 3 shows page loading. Other values
     * change nothing.
     */
    fun applyLoadingType(loadingType: Int) {
        if (loadingType == 1) {
            payMethodView?.setSubmitEnabled(true)
            payMethodView?.setButtonLoading(true)
            counterParams?.canInteract = false
        } else if (loadingType == 3) {
            payMethodView?.setPageLoading(true)
        }
    }

    /**
     * Keeps the current bytepay sub-methods, passes them into buildPayItems, then rebuilds around
     * pendingMethod rather than selectedMethod. This is how a card switched in from the banner
     * becomes visible.
     */
    fun reloadPayMethods() {
        val bytepayMethod = findBytepaySubMethods(payMethods)
        payMethods.clear()
        payMethods.addAll(payMethodView?.buildPayItems(
            context, ShareData.cashDeskResponse, counterParams, bytepayMethod) ?: ArrayList())
        payMethodView?.onPaymentMethodSelected(counterParams?.pendingMethod?.paymentType)
        payMethodAdapter?.setData(payMethods)
        payMethodView?.setSelectedMethod(counterParams?.pendingMethod)
        payMethodView?.applyCheckedMethod(payMethods, counterParams)
        payMethodView?.onCardChanged()
        payMethodView?.onSelectionChanged()
        payMethodView?.onPayInfoChanged(counterParams?.pendingMethod)
    }

    override fun initPresenter(contentView: View?) {
        if (finishIfStateCleared()) return

        // The main confirm button. It is dropped while another query is in flight, otherwise it
        // locks the page, shows button loading and sends a trade query whose answer returns in
        // onComplete.
        payMethodView?.setOnConfirmWrapperListener(object : PayMethodView.OnConfirmListener {
            override fun onConfirm() {
                if (counterParams != null && !counterParams!!.canInteract) return
                PayEventTracker.trackEvent("caijing_pay_request")
                counterParams?.isAddCardMode = false
                counterParams?.canInteract = false
                applyLoadingType(1)
                val queryParams = HashMap<String, String>()
                // Both values come from the current pay type code. For example, code 7 gives scene
                // Pre_Pay_Balance and pay_type bytepay.
                queryParams["scene"] = resolveScene()
                queryParams["pay_type"] = resolvePayTypeCode()
                queryParams["card_no"] = counterParams?.selectedMethod?.bank_card_id ?: ""
                val promotionJson = PayItemHelper.getPromotionProcessJson(ShareData.cashDeskResponse)
                // promotion_process is sent only when the cash desk response has a non-empty
                // promotion JSON.
                if (!TextUtils.isEmpty(promotionJson)) {
                    queryParams["promotion_process"] = promotionJson
                }
                val selected = counterParams?.selectedMethod
                if (selected != null) {
                    CJPayDiscountUtils.getVoucherArray(selected, payMethodView?.getBankCode(selected)).toString()
                }
                presenter?.queryTrade(queryParams)
            }
        })

        payMethodAdapter?.setOnConfirmAdapterListener(
            object : PayMethodAdapter.OnConfirmAdapterListener {
                // A QR code tap queries the trade at once with an empty scene and card, and marks
                // that item as loading. Any other tap only changes the local selection without a
                // query.
                override fun onSelect(info: PaymentMethodInfo) {
                    if (counterParams != null && !counterParams!!.canInteract) return
                    when (info.paymentType) {
                        "qrcode" -> {
                            counterParams?.canInteract = false
                            markLoadingMethod(info)
                            ShareData.setQrCodeMethod(info)
                            val qrParams = HashMap<String, String>()
                            qrParams["scene"] = ""
                            qrParams["pay_type"] = "qrcode"
                            qrParams["card_no"] = ""
                            presenter?.queryTrade(qrParams)
                        }
                        else -> {
                            payMethodView?.selectPaymentMethod(payMethods, info, payMethodAdapter)
                            counterParams?.selectedMethod = info
                            counterParams?.pendingMethod = info
                            counterParams?.isAddCardMode = false
                            payMethodView?.setSelectedMethod(counterParams?.selectedMethod)
                            ShareData.setCurrentMethod(info)
                            // The submit button is turned off and the confirm button is enabled
                            // only if the view reports the list can pay.
                            payMethodView?.setSubmitEnabled(false)
                            payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
                        }
                    }
                    // Tracked for both branches, including QR code taps.
                    trackChooseMethodClick()
                }

                // Banner taps are not gated by canInteract. Flag "1" opens the method page, "2"
                // starts an add-card pre-pay query, "3" switches to the card in
                // switch_bank_card_id, and any other flag is only tracked.
                override fun onBannerCard(info: PaymentMethodInfo) {
                    val bannerInfo = CJPayDiscountUtils.getCardBannerInfo(ShareData.cashDeskResponse)
                    when (bannerInfo.card_banner_button_flag) {
                        "1" -> {
                            counterParams?.pendingMethod = info
                            counterParams?.isAddCardMode = false
                            cashierCallback?.gotoMethodFragment()
                        }
                        "2" -> {
                            counterParams?.canInteract = false
                            counterParams?.isAddCardMode = true
                            counterParams?.setNewCardInfo(
                                info.card_add_ext, info.front_bank_code, info.card_type_name)
                            payMethodAdapter?.enableBanner()
                            val queryParams = HashMap<String, String>()
                            queryParams["scene"] = "Pre_Pay_NewCard"
                            queryParams["pay_type"] = "bytepay"
                            queryParams["card_no"] = counterParams?.selectedMethod?.bank_card_id ?: ""
                            val promotionJson = PayItemHelper.getPromotionProcessJson(ShareData.cashDeskResponse)
                            if (!TextUtils.isEmpty(promotionJson)) {
                                queryParams["promotion_process"] = promotionJson
                            }
                            presenter?.queryTrade(queryParams)
                        }
                        "3" -> {
                            val switchId = bannerInfo.switch_bank_card_id
                            if (!TextUtils.isEmpty(switchId)) {
                                // The switch needs both the bound card with that id and the
                                // bytepay type info. If either is missing, the selection stays as
                                // it is.
                                val targetCard = PayItemHelper.getBoundCards(ShareData.cashDeskResponse)
                                    .firstOrNull { it.bank_card_id == switchId }
                                val payTypeInfo = ShareData.cashDeskResponse?.data?.paytype_items
                                    ?.firstOrNull { it.ptcode == "bytepay" }?.paytype_item?.paytype_info
                                if (targetCard != null && payTypeInfo != null) {
                                    val newItem = PayItemHelper.buildQuickPayCardItem(
                                        payTypeInfo, targetCard, "quickpay")
                                    counterParams?.pendingMethod = newItem
                                    // reloadPayMethods builds from pendingMethod, so the new quick
                                    // pay card becomes the shown selection.
                                    reloadPayMethods()
                                }
                            }
                        }
                    }
                    trackCouponClick()
                }

                // Gated by canInteract. "addcard" starts the same add-card pre-pay query as banner
                // flag "2" but enables the add-card item. "quickpay" opens the full method page.
                // Other types do nothing.
                override fun onAddCard(info: PaymentMethodInfo) {
                    if (counterParams != null && !counterParams!!.canInteract) return
                    when (info.paymentType) {
                        "addcard" -> {
                            counterParams?.canInteract = false
                            counterParams?.isAddCardMode = true
                            counterParams?.setNewCardInfo(
                                info.card_add_ext, info.front_bank_code, info.card_type_name)
                            payMethodAdapter?.enableAddCard()
                            val queryParams = HashMap<String, String>()
                            queryParams["scene"] = "Pre_Pay_NewCard"
                            queryParams["pay_type"] = "bytepay"
                            queryParams["card_no"] = counterParams?.selectedMethod?.bank_card_id ?: ""
                            val promotionJson = PayItemHelper.getPromotionProcessJson(ShareData.cashDeskResponse)
                            if (!TextUtils.isEmpty(promotionJson)) {
                                queryParams["promotion_process"] = promotionJson
                            }
                            val selected = counterParams?.selectedMethod
                            if (selected != null) {
                                CJPayDiscountUtils.getVoucherArray(selected, payMethodView?.getBankCode(selected)).toString()
                            }
                            presenter?.queryTrade(queryParams)
                        }
                        "quickpay" -> {
                            counterParams?.pendingMethod = info
                            counterParams?.isAddCardMode = false
                            cashierCallback?.gotoMethodFragment()
                            trackMoreMethodClick()
                        }
                    }
                }
            }
        )
        // The impression event is sent on every initPresenter call, including each recreateViews.
        payMethodView?.bindEvents()
        bindDyPayListeners()
        trackCashierImp()
    }

    fun showCombineLimitDialog(
        limitButton: JSONObject?, isAddCard: Boolean, combinePayType: String, errorCode: String?, errorMsg: String?) {
        // The dialog is skipped when there is no activity or it is finishing, and then no show
        // event is logged either.
        if (activity == null || activity!!.isFinishing) return
        val dialog = CombinePayLimitedDialog(activity!!)
        dialog.bindDialogInfo(limitButton).setDialogListener(object : CombinePayLimitedDialog.CombinePayDialogListener {
                // Tells the host the dialog closed with 1, clears the combine card, then re-runs
                // the main confirm listener so the payment is retried without combination.
                override fun onConfirmClick(btnName: String) {
                    cashierCallback?.onCombineDialogClosed(1)
                    combineBankCardId = ""
                    if (ShareData.isLoadingEnabled()) {
                        LoadingDialogManager.show(context, "免密支付")
                    }
                    payMethodView?.confirmListener?.onConfirm()
                    val jsonObject = JSONObject()
                    jsonObject.put("error_code", errorCode ?: "")
                    jsonObject.put("error_message", errorMsg ?: "")
                    jsonObject.put("button_name", btnName)
                    // Method label is the combine type plus a suffix. For example, combine type
                    // "x" with isAddCard false gives "x_quickpay".
                    if (isAddCard) jsonObject.put("method", "$combinePayType"+"_addcard")
                    else jsonObject.put("method", "$combinePayType"+"_quickpay")
                    CashierParams.buildEventBody("wallet_cashier_combineno_pop_click", jsonObject)
                }

                override fun onCloseClick() {
                    // Closing reports 0 to the host and clears the combine card without retrying.
                    cashierCallback?.onCombineDialogClosed(0)
                    combineBankCardId = ""
                    val jsonObject = JSONObject()
                    jsonObject.put("error_code", errorCode ?: "")
                    jsonObject.put("error_message", errorMsg ?: "")
                    jsonObject.put("button_name", "关闭")
                    if (isAddCard) jsonObject.put("method", "$combinePayType"+"_addcard")
                    else jsonObject.put("method", "$combinePayType"+"_quickpay")
                    CashierParams.buildEventBody("wallet_cashier_combineno_pop_click", jsonObject)
                }
            })
            .setCloseVisible(true)
            .show()
        // The show event is logged after show returns, with the same error and method fields as
        // the click events but no button name.
        val jsonObject = JSONObject()
        jsonObject.put("error_code", errorCode ?: "")
        jsonObject.put("error_message", errorMsg ?: "")
        if (isAddCard) jsonObject.put("method", "$combinePayType"+"_addcard")
        else jsonObject.put("method", "$combinePayType"+"_quickpay")
        CashierParams.buildEventBody("wallet_cashier_combineno_pop_show", jsonObject)
    }

    /**
     * Does at once what updateAfterDelay does after its delay. Unlike it, add-card mode does not
     * disable confirm here, and the loading dialog is dismissed only after the reset.
     */
    fun onPayCompleted() {
        if (!isViewInitialized) return
        if (activity != null && activity!!.isFinishing) return
        counterParams?.canInteract = true
        if (counterParams != null && counterParams!!.isAddCardMode) {
            payMethodAdapter?.enableDyPay()
            payMethodAdapter?.disableBanner()
        } else {
            payMethodView?.refreshView()
        }
        resetLoadingMethods()
        if (ShareData.isLoadingEnabled()) {
            LoadingDialogManager.dismiss()
        }
    }

    /**
     * Needs an activity. It redraws, re-checks whether confirm can be enabled, shows a toast when
     * there is a message, then unlocks the page through updateAfterDelay 500 ms later.
     */
    fun onConfirmFailed(toastMsg: String?, isTriggerTradeCreate: Boolean, code: String? = "") {
        if (activity == null) return
        payMethodView?.refreshView()
        payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
        payMethodView?.setLoadingVisible(true)
        // CD002104 is shown without a toast
        if (!TextUtils.isEmpty(toastMsg) && !TextUtils.equals("CD002104", code)) {
            CJPayBasicUtils.showToast(activity, toastMsg, 0)
        }
        updateAfterDelay()
        showLoading(false)
    }

    /**
     * Shared state is reset before the error is shown. single_btn_box errors become a dialog whose
     * only button closes everything. An empty type_cnt falls back to a toast, and a type_cnt that
     * cannot be parsed shows nothing.
     */
    private fun handleConfirmError(result: CloudResponse) {
        updateAfterDelay()
        ShareData.resetState()
        when (result.error.type) {
            "single_btn_box" -> {
                if (result.error.type_cnt.length == 0) {
                    CJPayBasicUtils.showErrorToast(context, result.error.msg)
                    return
                }
                val dialogInfo = JsonObjectMapper.fromJson(result.error.type_cnt, SingleBtnBoxInfo::class.java)
                if (dialogInfo == null) return
                DialogFactory.createDialog(DialogFactory.createBuilder(activity)
                        .setTitle(dialogInfo.body_text)
                        .setSingleText(dialogInfo.btn_text)
                        .setSingleClickListener(View.OnClickListener {
                            this.cashierCallback?.closeAll()
                        }).setDialogWidth(270)).show()
            }
            else -> {
                CJPayBasicUtils.showErrorToast(context, result.error.msg)
            }
        }
    }

    /**
     * Rebuilds payMethods from the cash desk response, marks the checked method from
     * counterParams, and then decides whether confirm can be enabled.
     */
    private fun loadPayMethods() {
        payMethods.clear()
        payMethods.addAll(payMethodView?.getAvailablePayItems(ShareData.cashDeskResponse) ?: ArrayList())
        payMethodView?.applyCheckedMethod(payMethods, counterParams)
        payMethodView?.setSelectedMethod(counterParams?.selectedMethod)
        payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
    }

    // region closeCashier / gotoComplete
    private fun gotoComplete() {
        // Only opens the complete page. Unlike finishPaySuccess, it does not clear the pay flags
        // or the dialog.
        if (cashierCallback != null) {
            cashierCallback!!.gotoCompleteFragment()
        }
    }

    /**
     * Code 104 is recorded only when a host exists to close the cashier.
     */
    private fun closeCashierWithError() {
        if (cashierCallback != null) {
            CJPayCallBackCenter.getInstance().withCode(104)
            cashierCallback!!.closeAll()
        }
    }

    /**
     * Clearing both flags here stops later SDK callbacks and the onResume runnable from acting on
     * a payment that has already finished.
     */
    private fun finishPaySuccess() {
        if (commonDialog != null) commonDialog!!.dismiss()
        wxPaying = false
        aliPaying = false
        if (cashierCallback != null) cashierCallback!!.gotoCompleteFragment()
    }

    /**
     * Returns true for as long as the cash desk response is missing, so every lifecycle step bails
     * out. The finish call itself happens only the first time.
     */
    private fun finishIfStateCleared(): Boolean {
        if (ShareData.cashDeskResponse == null) {
            if (shouldFinishActivity) {
                activity?.finish()
                shouldFinishActivity = false
            }
            return true
        }
        return false
    }

    /**
     * Keeps the chosen installment in step between the local list and the shared pay type info.
     * Nothing happens when info is null or the bytepay item has no sub-methods.
     */
    private fun updateCreditInstallments(info: PaymentMethodInfo?) {
        if (info == null) return

        val bytepaySubList = payMethods.firstOrNull { it.paymentType == "bytepay" }?.subMethodInfo
        if (bytepaySubList.isNullOrEmpty()) return

        // Picking any non-credit method clears the chosen installment in both copies and returns.
        if (info.paymentType != "creditpay") {
            // Clear the chosen installment when leaving credit pay
            payMethods.firstOrNull { it.paymentType == "bytepay" }
                ?.subMethodInfo?.get(0)
                ?.pay_type_data?.credit_pay_methods
                ?.firstOrNull { it.choose }
                ?.choose = false
            payMethodAdapter?.setData(payMethods)
            ShareData.getCJPayPayTypeItemInfo().paytype_info
                .sub_pay_type_sum_info.sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }
                ?.pay_type_data?.credit_pay_methods
                ?.firstOrNull { it.choose }
                ?.choose = false
            return
        }

        val chosen = payMethods.firstOrNull { it.paymentType == "bytepay" }
            ?.subMethodInfo?.get(0)
            ?.pay_type_data?.credit_pay_methods
            ?.firstOrNull { it.choose }
        // With no installment chosen, installment "1" becomes the choice. For example, credit
        // methods with installments "3","1","6" mark index 1, and the tip is built from index 1
        // and the bytepay sub-method count.
        if (chosen == null) {
            // Default to the installment "1"
            payMethods.firstOrNull { it.paymentType == "bytepay" }
                ?.subMethodInfo?.get(0)
                ?.pay_type_data?.credit_pay_methods
                ?.forEachIndexed { index, creditItem ->
                    creditItem.choose = creditItem.installment == "1"
                    if (creditItem.installment == "1") {
                        ShareData.showInstallmentTip(
                            ShareData.buildInstallmentTip(
                                context,
                                index,
                                payMethods.firstOrNull { it.paymentType == "bytepay" }?.subMethodInfo!!.size
                            )
                        )
                    }
                }
            // The adapter is redrawn and the same choice is mirrored into the shared credit_pay
            // entry so later requests read it.
            payMethodAdapter?.setData(payMethods)
            ShareData.getCJPayPayTypeItemInfo().paytype_info
                .sub_pay_type_sum_info.sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }
                ?.pay_type_data?.credit_pay_methods
                ?.forEachIndexed { _, creditItem ->
                    creditItem.choose = creditItem.installment == "1"
                }
        }
    }

    /**
     * A URL whose cj_page_type query value is "lynx" opens as a scheme, and anything else opens as
     * an H5 page. A URL that cannot be parsed is logged, and no page opens.
     */
    private fun gotoActivate(url: String?) {
        try {
            if ("lynx" == Uri.parse(url).getQueryParameter("cj_page_type")) {
                openSchemeUrl(url)
            } else {
                startActivateH5(url)
            }
        } catch (e: Exception) {
            CjLogger.e("gotoActivate", e.message)
        }
    }
    /**
     * The context-aware opener is preferred. Without either opener nothing opens.
     */
    private fun openSchemeUrl(schema: String?) {
        if (schema == null) return
        if (CJPayCallBackCenter.getInstance().getOpenSchemeWithContextInterface() != null) {
            CJPayCallBackCenter.getInstance().getOpenSchemeWithContextInterface()
                .openScheme(activity, schema)
        } else {
            if (CJPayCallBackCenter.getInstance().getOpenSchemeInterface() != null) {
                CJPayCallBackCenter.getInstance().getOpenSchemeInterface().openScheme(schema)
            }
        }
    }
    /**
     * Nothing opens when no H5 service is registered.
     */
    private fun startActivateH5(activateUrl: String?) {
        val h5Service = CJPayServiceManager.getInstance()
            .getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        if (h5Service != null) {
            h5Service.startH5ByScheme(
                H5SchemeParamBuilder()
                    .setContext(context)
                    .setUrl(activateUrl)
                    .setHostInfo(CJPayConfig.buildHostInfo(ShareData.hostInfo))
            )
        }
    }
    // endregion

    // region helpers
    private fun helperCheckSelectMethod(index: Int?) {
        if (index == null) return
        var targetInfo: PaymentMethodInfo? = null
        for (item in payMethods) {
            if (item != null) {
                if (item.index == index) {
                    targetInfo = item
                }
                for (sub in item.subMethodInfo) {
                    if (sub.index == index) {
                        targetInfo = sub
                    }
                }
            }
        }
        if (targetInfo != null) {
            selectPayMethod(targetInfo)
        }
    }

    /**
     * Fills tracking fields about the pay types and their voucher texts. The sub pay info is read
     * from ShareData.getCJPayPayTypeItemInfo.
     */
    private fun helperParamsVoucher(params: JSONObject) {
        val payTypeArray = JSONArray()
        val itemList = ShareData.cashDeskResponse?.data?.paytype_items
        if (itemList != null) {
            for (item in itemList) {
                val json = JSONObject()
                SafeJsonUtils.safePut(json, "type", item.title)
                // An item is styled "card" only when its paytype_item_info is non-empty and its
                // sub summary is a card show type.
                val style = if (item.paytype_item_info.takeIf { it.isNotEmpty() } != null
                    && item.paytype_item.paytype_info.sub_pay_type_sum_info.isCardShowType()) "card" else "single"
                SafeJsonUtils.safePut(json, "style", style)
                payTypeArray.put(json)
            }
        }
        SafeJsonUtils.safePut(params, "expanding_open_pay_type", payTypeArray.toString())
        val sumInfo = ShareData.getCJPayPayTypeItemInfo().paytype_info.sub_pay_type_sum_info
        if (sumInfo.isCardShowType() && sumInfo.card_style_index_list.isNotEmpty()) {
            SafeJsonUtils.safePut(params, "default_first_card_msg", CJPayDiscountUtils.getCardVoucherMsg(0))
            SafeJsonUtils.safePut(params, "default_second_card_msg", CJPayDiscountUtils.getCardVoucherMsg(1))
        }
        val bytepayList = ArrayList<String?>()
        val cashListStore = ArrayList<String?>()
        // Voucher texts come from one of three sources: each card-style sub-method, the first
        // sub-method when use_sub_pay_list_voucher_msg is set, or the bytepay voucher map keyed by
        // the first sub-method's index.
        if (sumInfo.sub_pay_type_info_list.isNotEmpty()) {
            if (sumInfo.isCardShowType() && sumInfo.card_style_index_list.isNotEmpty()) {
                for (index in sumInfo.card_style_index_list) {
                    val subInfo = sumInfo.sub_pay_type_info_list.firstOrNull { it.index == index }
                    if (subInfo != null) {
                        // Bytepay labels are added only for the chosen card, while cash-list texts
                        // are added for every listed card. Missing entries become empty strings so
                        // each card always adds two slots.
                        if (subInfo.choose) {
                            bytepayList.add(subInfo.pay_type_data.bytepay_voucher_msg_list
                                .takeIf { it.size > 0 }?.get(0)?.label ?: "")
                            bytepayList.add(subInfo.pay_type_data.bytepay_voucher_msg_list
                                .takeIf { it.size > 1 }?.get(1)?.label ?: "")
                        }
                        cashListStore.add(subInfo.pay_type_data.sub_pay_voucher_msg_list
                            .takeIf { it.size > 0 }?.get(0) ?: "")
                        cashListStore.add(subInfo.pay_type_data.sub_pay_voucher_msg_list
                            .takeIf { it.size > 1 }?.get(1) ?: "")
                    }
                }
            } else if (sumInfo.use_sub_pay_list_voucher_msg) {
                val subInfo = sumInfo.sub_pay_type_info_list[0]
                bytepayList.add(subInfo.pay_type_data.bytepay_voucher_msg_list
                    .takeIf { it.size > 0 }?.get(0)?.label ?: "")
                bytepayList.add(subInfo.pay_type_data.bytepay_voucher_msg_list
                    .takeIf { it.size > 1 }?.get(1)?.label ?: "")
                cashListStore.add(subInfo.pay_type_data.sub_pay_voucher_msg_list
                    .takeIf { it.size > 0 }?.get(0) ?: "")
                cashListStore.add(subInfo.pay_type_data.sub_pay_voucher_msg_list
                    .takeIf { it.size > 1 }?.get(1) ?: "")
            } else {
                // The map value is parsed as a JSON array. A missing or malformed value adds no
                // bytepay entries, but the two cash slots below are still added.
                val voucherMsg = sumInfo.bytepay_voucher_msg_map[sumInfo.sub_pay_type_info_list[0].index.toString()]
                try {
                    val voucherJson = JSONArray(voucherMsg)
                    bytepayList.add(voucherJson.takeIf { it.length() > 0 }?.getString(0) ?: "")
                    bytepayList.add(voucherJson.takeIf { it.length() > 1 }?.getString(1) ?: "")
                } catch (e: Exception) {
                }
                cashListStore.add(sumInfo.voucher_info.vouchers_label)
                cashListStore.add("")
            }
        }
        // Bytepay texts come first and cash texts follow, and the numbering below follows that
        // order.
        bytepayList.addAll(cashListStore)

        val voucherSb = SpannableStringBuilder()
        // Entries are numbered from 1 and joined with "、". For example, ["a","","b"] becomes
        // "10-1:a、10-2:、10-3:b".
        bytepayList.forEachIndexed { i, msg ->
            if (i > 0) {
                voucherSb.append("、")
            }
            voucherSb.append("10-" + (i + 1) + ":" + msg)
        }
        SafeJsonUtils.safePut(params, "tag_title", voucherSb.toString())
    }

    private fun helperParamsRecommend(params: JSONObject) {
        // is_recommend is 1 when a home banner text exists, and the banner channel and title are
        // added only in that case.
        SafeJsonUtils.safePut(params, "is_recommend", if (CJPayDiscountUtils.hasHomeBannerText()) 1 else 0)
        if (CJPayDiscountUtils.hasHomeBannerText()) {
            SafeJsonUtils.safePut(params, "recommend_type", CJPayDiscountUtils.getHomeBannerBtnChannel())
            SafeJsonUtils.safePut(params, "recommend_title", CJPayDiscountUtils.getHomeBannerText())
        }
    }

    /**
     * True when the selected method's retainInfoV2 has a home_page_info object. handleBackPressed
     * then shows the retain dialog even for a third-party method.
     */
    private fun helperCheckHomePageInfoMock(): Boolean {
        val selected = payMethodView?.getSelectedMethod()
        val retainV2 = selected?.retainInfoV2
        val homePageInfo = retainV2?.optJSONObject("home_page_info")
        return homePageInfo != null
    }


    private fun trackCouponClick() {
        val params = JSONObject()
        // Any JSON failure is swallowed, so the event is sent with the fields filled before it.
        try {
            params.put("activity_title", CJPayDiscountUtils.getHomeBannerText())
            params.put("button_name", CJPayDiscountUtils.getHomeBannerBtnText())
            helperParamsRecommend(params)
            helperParamsVoucher(params)
        } catch (ignored: Exception) {
        }
        CashierParams.buildEventBody("wallet_cashier_look_coupon_click", params)
    }

    /**
     * The label tells whether add-card was reached from add-card mode or from the confirm button.
     */
    private fun trackAddCardClick(from: String?) {
        val params = JSONObject()
        try {
            params.put("from", from)
            params.put("method", "addcard")
            val selected = counterParams?.selectedMethod
            if (selected != null) {
                params.put("activity_info", CJPayDiscountUtils.getVoucherArray(selected, payMethodView?.getBankCode(selected)))
            }
            params.put("addcard_info", counterParams?.selectedMethod?.title)
        } catch (ignored: Exception) {
        }
        CashierParams.buildEventBody("wallet_cashier_add_newcard_click", params)
    }

    /**
     * Built into full event params and sent through the host's custom action listener as
     * CASHIER_CONFIRM_CLICK instead of through buildEventBody.
     */
    private fun trackConfirmClick(iconName: String?) {
        val params = JSONObject()
        try {
            params.put("icon_name", iconName)
            val selected = counterParams?.selectedMethod
            if (selected != null) {
                params.put("activity_info", CJPayDiscountUtils.getVoucherArray(selected, payMethodView?.getBankCode(selected)))
            }
            params.put("is_combine_page", "0")
        } catch (ignored: Exception) {
        }
        val jsonParams = CashierParams.buildEventParams(
            context, "wallet_cashier_confirm_click", params
        )
        val listener = CJPayCallBackCenter.getInstance().getCustomActionListener()
        listener?.onAction(
            ICustomActionListener.ActionType.CASHIER_CONFIRM_CLICK,
            CJPayBasicUtils.Json2Map(jsonParams)
        )
    }

    /**
     * Not reported in the new cashier flow. Style 6 or 7 counters add banner and voucher fields,
     * and the others report only is_cut from the card banner.
     */
    private fun trackCashierImp() {
        if (ShareData.isNewCashierFlow()) return

        val params = JSONObject()
        try {
            if (CashdeskStyleHelper.isShowStyle6Or7()) {
                params.put("is_cut", if (CJPayDiscountUtils.hasHomePageGuideText(payMethods)) 1 else 0)
                params.put("is_combine", if (CJPayDiscountUtils.isCombinePayBanner()) 1 else 0)
                params.put("wxcard_title", CJPayDiscountUtils.getBindCardBannerText() ?: "")
                params.put("recommend_title", CJPayDiscountUtils.getHomeBannerSubPayText() ?: "")
                // When voucher lists are used, the byte title comes from the selected method,
                // otherwise from the bytepay voucher messages.
                if (ShareData.useVoucherList()) {
                    params.put("byte_title", payMethodView?.getSelectedMethod()?.getVoucherList())
                } else {
                    params.put("byte_title", CJPayDiscountUtils.getBytepayVoucherMsgs())
                }
            } else {
                params.put("is_cut", if (CJPayDiscountUtils.hasCardBanner(payMethods)) 1 else 0)
            }
            params.put("campaign_info", CJPayDiscountUtils.buildQuickPayVoucherArray(payMethods))
            helperParamsRecommend(params)
            helperParamsVoucher(params)
        } catch (ignored: Exception) {
        }
        val jsonParams = CashierParams.buildEventParams(
            context, "wallet_cashier_imp", params
        )
        val listener = CJPayCallBackCenter.getInstance().getCustomActionListener()
        listener?.onAction(ICustomActionListener.ActionType.CASHIER_IMP, CJPayBasicUtils.Json2Map(jsonParams))
    }

    private fun trackMoreMethodClick() {
        val params = JSONObject()
        try {
            val selected = counterParams?.selectedMethod
            if (selected != null) {
                params.put("activity_info", CJPayDiscountUtils.getVoucherArray(selected, payMethodView?.getBankCode(selected)))
            }
        } catch (ignored: Exception) {
        }
        CashierParams.buildEventBody("wallet_cashier_more_method_click", params)
    }

    /**
     * Logs which button of the retry dialog was pressed.
     */
    private fun trackWxCompleteDialogClick(clickButton: String) {
        try {
            val params = JSONObject()
            params.put("clickButton", clickButton)
            CashierParams.buildEventBody("wallet_rd_wxpay_complete_dialog_click", params)
        } catch (ignored: Exception) {
        }
    }

    private fun trackWxCompleteDialogShow() {
        try {
            val params = JSONObject()
            CashierParams.buildEventBody("wallet_rd_wxpay_complete_dialog_show", params)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Collects the selected method's activity info plus the recommend and voucher fields for the
     * method-choice event.
     */
    private fun trackChooseMethodClick() {
        val params = JSONObject()
        try {
            val selected = counterParams?.selectedMethod
            if (selected != null) {
                params.put("activity_info", CJPayDiscountUtils.getVoucherArray(selected, payMethodView?.getBankCode(selected)))
            }
            helperParamsRecommend(params)
            helperParamsVoucher(params)
        } catch (ignored: Exception) {
        }
        CashierParams.buildEventParams(
            context, "wallet_cashier_choose_method_click", params
        )
    }
    // endregion

    // region ResultListener4 callbacks
    override fun onResult(result: CashierResponse?) {
        // A missing status counts as neither success nor processing, so it clears the pay flags
        // and dismisses the retry dialog.
        when (result?.data?.trade_info?.status) {
            "SUCCESS" -> finishPaySuccess()
            "PROCESSING" -> {
                // Together with queryCount, this allows one extra confirm query before the retry
                // dialog appears, and the count resets for the next round.
                if (queryCount == 2) {
                    queryCount = 1
                    showRetryDialog()
                } else {
                    queryCount++
                    presenter?.confirmTrade()
                }
            }
            else -> dismissCommonDialog()
        }
    }

    override fun onError(message: String?) {
        // Any confirm-trade error ends the app payment wait the same way as a non-success status.
        dismissCommonDialog()
    }

    override fun onComplete(result: CloudResponse?) {
        // A null result is ignored. Otherwise a good answer goes to routing, and an error clears
        // creditRetryPending before it is shown.
        if (result != null) {
            if (result.isResponseOk()) {
                handleConfirmResponse(result)
            } else {
                creditRetryPending = false
                handleConfirmError(result)
            }
        }
    }

    /**
     * Network warning: unlocks the page after the delay, shows the network toast when attached,
     * and resets shared state.
     */
    override fun onWarning(message: String?) {
        updateAfterDelay()
        if (context != null) {
            CJPayBasicUtils.showToast(
                activity, resources.getString(R.string.cj_pay_network_error), 0
            )
        }
        creditRetryPending = false
        payMethodView?.setConfirmEnabled(true)
        ShareData.resetState()
    }
    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view wrapper, closes the retry dialog and ends both app payment sessions
        // when the view goes away.
        payMethodView?.release()
        commonDialog?.dismiss()
        releasePaySessions()
    }

    @SuppressLint("CJPostDelayLeakDetector")
    override fun onResume() {
        super.onResume()
        if (finishIfStateCleared()) return
        // Shared state is reset on every resume, before the posted check runs.
        ShareData.resetState()

        val handler = Handler(Looper.getMainLooper())
        // Posted so the check runs after resume finishes. A user coming back from WeChat, Alipay
        // or the H5 page reports the result, and an MWEB trade with stored code 0 finishes with
        // success.
        handler.post(object : Runnable {
            override fun run() {
                if (activity == null || activity!!.isFinishing) return
                if (wxPaying || aliPaying) {
                    if (wxPaying) AnalyticsHub.getInstance().reportPayResult("微信")
                    if (aliPaying) AnalyticsHub.getInstance().reportPayResult("支付宝")
                    if ("MWEB" == ShareData.cloudResponse?.data?.pay_params?.trade_type) {
                        val payResult = CJPayCallBackCenter.getInstance().getPayResult()
                        if (payResult != null && payResult.code == 0) {
                            finishPaySuccess()
                            return
                        }
                    }
                    // Only WeChat triggers a confirm query on return, and Alipay relies on its SDK
                    // callbacks. The flag is cleared first so a second resume does not query
                    // again.
                    if (wxPaying) {
                        wxPaying = false
                        presenter?.confirmTrade()
                    }
                }
            }
        })
    }

    /**
     * Fuller form of the adapter's onSelect used for retain dialog picks. It also refreshes pay
     * info, syncs credit installments and notifies the selection change.
     */
    private fun selectPayMethod(info: PaymentMethodInfo) {
        if (counterParams != null && !counterParams!!.canInteract) return
        payMethodView?.onPaymentMethodSelected(info.paymentType)
        payMethodView?.selectPaymentMethod(payMethods, info, payMethodAdapter)
        counterParams?.selectedMethod = info
        counterParams?.pendingMethod = info
        counterParams?.isAddCardMode = false
        payMethodView?.setSelectedMethod(counterParams?.selectedMethod)
        ShareData.setCurrentMethod(info)
        payMethodView?.setSubmitEnabled(false)
        payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
        payMethodView?.onPayInfoChanged(info)
        updateCreditInstallments(info)
        payMethodView?.onSelectionChanged()
        trackChooseMethodClick()
    }
    private fun handleAddCardResult(isCombine: Boolean) {
        // Outside add-card mode, the new-card info is copied from the selected method so bind card
        // knows the card type. In add-card mode the info from the banner or add-card tap is kept.
        if (counterParams == null || !counterParams!!.isAddCardMode) {
            counterParams?.setNewCardInfo(
                counterParams?.selectedMethod?.card_add_ext,
                counterParams?.selectedMethod?.front_bank_code,
                counterParams?.selectedMethod?.card_type_name)
        }
        cashierCallback?.gotoBindCard(isCombine)
    }
    private fun checkNetworkAvailable(): Boolean {
        // With no activity the check is skipped and treated as available. The toast's style comes
        // from the cloud response, or -1 when there is none.
        if (activity != null && !CJPayBasicUtils.isNetworkAvailable(activity)) {
            val response = ShareData.cloudResponse
            CJPayBasicUtils.showToast(
                activity, activity!!.resources.getString(R.string.cj_pay_network_error),
                if (response == null) -1 else response.data.pay_params.channel_data.cashdesk_show_conf.show_style
            )
            return false
        }
        return true
    }
    private fun startCardSignVerify() {
        // canClick guards against repeated taps before the host starts card-sign verification.
        if (!CJPayBasicUtils.canClick()) return
        cashierCallback?.startVerifyForCardSign()
    }
    private fun startAddPwdVerify() {
        // Each verify starter needs a cloud response, an attached activity and a click that passes
        // canClick, then re-checks whether confirm can be enabled.
        if (ShareData.cloudResponse != null && activity != null && CJPayBasicUtils.canClick()) {
            cashierCallback?.startVerifyForAddPwd()
            payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
        }
    }
    private fun startFingerprintVerify() {
        if (ShareData.cloudResponse != null && activity != null && CJPayBasicUtils.canClick()) {
            cashierCallback?.startVerifyFingerprint()
            payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
        }
    }
    private fun startPwdVerify() {
        if (ShareData.cloudResponse != null && activity != null && CJPayBasicUtils.canClick()) {
            cashierCallback?.startVerifyForPwd()
            payMethodView?.setConfirmEnabled(payMethodView?.canPay(payMethods) ?: false)
        }
    }
    private fun startNoPwdPay() {
        // No-password pay starts under the same guards but leaves the confirm button as it is.
        if (ShareData.cloudResponse != null && activity != null && CJPayBasicUtils.canClick()) {
            cashierCallback?.startPayWithoutPwd()
        }
    }
    private fun checkPwdVerifyWay() {
        val response = ShareData.cloudResponse ?: return
        // "1" uses fingerprint when the host reports it enabled and otherwise prepares and starts
        // password verification. "0" goes straight to password, and any other value starts
        // nothing.
        when (response.data.pay_params.channel_data.user_info.pwd_check_way) {
            "1" -> {
                if (cashierCallback?.isLocalEnableFingerprint() == true) {
                    startFingerprintVerify()
                } else {
                    cashierCallback?.prepareForPwdVerify()
                    startPwdVerify()
                }
            }
            "0" -> startPwdVerify()
        }
    }
    private fun releasePaySessions() {
        // Both services are treated as the basic payment interface, and a missing service is
        // skipped.
        val aliPay = CJPayServiceManager.getInstance()
            .getIService(ICJPayAliPaymentService::class.java) as ICJPayBasisPaymentService?
        val wxPay = CJPayServiceManager.getInstance()
            .getIService(ICJPayWXPaymentService::class.java) as ICJPayBasisPaymentService?
        aliPay?.releasePaySession()
        wxPay?.releasePaySession()
    }
    /**
     * Combined payment is checked before the pay type code, so a combined method always gets
     * Pre_Pay_Combine. For example, code 2 gives Pre_Pay_BankCard, and codes 5 and 6 give an empty
     * scene.
     */
    private fun resolveScene(): String {
        val payTypeCode = payMethodView?.getPayTypeCode() ?: 0
        return when {
            counterParams?.selectedMethod?.combineType != null -> "Pre_Pay_Combine"
            payTypeCode == 3 || payTypeCode == 4 ||
                    counterParams != null && counterParams!!.isAddCardMode -> "Pre_Pay_NewCard"
            payTypeCode == 2 -> "Pre_Pay_BankCard"
            payTypeCode == 5 -> ""
            payTypeCode == 6 -> ""
            payTypeCode == 1 || payTypeCode == 11 -> "Pre_Pay_BankCard"
            payTypeCode == 7 || payTypeCode == 12 -> "Pre_Pay_Balance"
            payTypeCode == PayMethodView.PayType.QrCodePay.value -> ""
            payTypeCode == PayMethodView.PayType.INCOMEPay.value -> "Pre_Pay_Income"
            payTypeCode == PayMethodView.PayType.CREDITPay.value -> "Pre_Pay_Credit"
            else -> ""
        }
    }
    /**
     * Credit pay is sent as "creditpay" only when the selected method's ptcode says so, otherwise
     * as "bytepay". Any unlisted code also maps to "bytepay".
     */
    private fun resolvePayTypeCode(): String {
        val payTypeCode = payMethodView?.getPayTypeCode() ?: 0
        return when (payTypeCode) {
            5 -> "wx"
            6 -> "alipay"
            PayMethodView.PayType.QrCodePay.value -> "qrcode"
            PayMethodView.PayType.SelectNone.value -> ""
            PayMethodView.PayType.DyPay.value -> "dypay"
            PayMethodView.PayType.CREDITPay.value -> if ("creditpay" == payMethodView?.getSelectedMethod()?.ptcode) "creditpay" else "bytepay"
            else -> "bytepay"
        }
    }

    /**
     * Returns the sub-method list of the first bytepay item, or null when the list is null or has
     * none.
     */
    private fun findBytepaySubMethods(paymentMethods: ArrayList<PaymentMethodInfo>?): ArrayList<PaymentMethodInfo>? {
        if (paymentMethods != null) {
            for (item in paymentMethods) {
                if (item.paymentType == "bytepay") {
                    return item.subMethodInfo
                }
            }
        }
        return null
    }

    /**
     * Built once and reused. Both buttons end the WeChat session. The confirm button also records
     * code 101 and presses back to leave, while the cancel button only closes the dialog.
     */
    private fun showRetryDialog() {
        if (commonDialog == null) {
            val wxService = CJPayServiceManager.getInstance()
                .getIService(ICJPayWXPaymentService::class.java) as ICJPayWXPaymentService?
            commonDialog = DialogFactory.createDialog(DialogFactory.createBuilder(activity)
                    .setTitle(
                        CJPayConfig.applicationContext?.resources?.getString(R.string.cj_pay_is_return)
                    )
                    .setCancelText(
                        CJPayConfig.applicationContext?.resources?.getString(R.string.cj_pay_retry)
                    )
                    .setConfirmText(
                        CJPayConfig.applicationContext?.resources?.getString(R.string.cj_pay_return)
                    )
                    .setCancelClickListener(View.OnClickListener {
                        trackWxCompleteDialogClick("继续支付")
                        wxService?.endSession()
                        commonDialog?.dismiss()
                    })
                    .setConfirmClickListener(View.OnClickListener {
                        trackWxCompleteDialogClick("返回")
                        wxService?.endSession()
                        commonDialog?.dismiss()
                        CJPayCallBackCenter.getInstance().withCode(101)
                        activity?.onBackPressed()
                    })
                    .setDialogWidth(270)
                    .setDialogHeight(107)
            )
        }
        // Shown only when not already visible and the activity is alive, so repeated PROCESSING
        // rounds do not stack dialogs or double-log the show event.
        if (!commonDialog!!.isShowing && activity != null && !activity!!.isFinishing) {
            commonDialog?.show()
            trackWxCompleteDialogShow()
        }
    }

    /**
     * Besides hiding the retry dialog, this ends the app payment wait so later callbacks and
     * onResume ignore it.
     */
    private fun dismissCommonDialog() {
        commonDialog?.dismiss()
        wxPaying = false
        aliPaying = false
    }

    /**
     * Clears every per-item spinner and redraws the list.
     */
    private fun resetLoadingMethods() {
        for (item in payMethods) {
            item.isLoading = false
        }
        payMethodAdapter?.setData(payMethods)
    }

    private fun handleConfirmResponse(result: CloudResponse) {
        // Stored before routing, since confirmPayment and the verify starters read
        // ShareData.cloudResponse.
        ShareData.cloudResponse = result
        when (result.data.pay_params.ptcode) {
            "dypay" -> {
                // Unlocks the page before handing off to the external dypay call.
                onPayCompleted()
                OuterPayUtils.invokeDyPay(
                    activity,
                    ShareData.cloudResponse.data.pay_params.data,
                    true,
                    InvocationHandler { _, _, methodArgs ->
                        try {
                            // The first argument is read as a result map. Code "0" opens the
                            // complete page, and any other code only unlocks the page after the
                            // delay. A malformed result is ignored, and the handler returns null.
                            val methodResult = methodArgs[0] as Map<String, String>
                            updateAfterDelay()
                            val resultCode = methodResult["resultCode"] ?: ""
                            val errorMsg = methodResult["errorMsg"]
                            val extraParams = methodResult["extraParams"]
                            if (resultCode == "0") {
                                gotoComplete()
                            }
                        } catch (ignored: Exception) {
                        }
                        null
                    }
                )
            }
            "qrcode" -> {
                // The pay data is parsed into qrcode_data before the host opens the QR page, which
                // reads it from the shared response.
                ShareData.cloudResponse.data.pay_params.qrcode_data =
                    JsonObjectMapper.fromJsonObject(
                        JSONObject(ShareData.cloudResponse.data.pay_params.data), QrCodeData::class.java
                    )
                openQrCodeCashier()
                updateAfterDelay()
            }
            else -> {
                try {
                    // If the pay data cannot be parsed, the previous channel_data is kept, and
                    // confirmPayment then reads that.
                    ShareData.cloudResponse.data.pay_params.channel_data =
                        JsonObjectMapper.fromJsonObject(
                            JSONObject(ShareData.cloudResponse.data.pay_params.data), ChannelData::class.java
                        )
                } catch (ignored: Exception) {
                }
                // The host gets an empty object when the pay data is not valid JSON.
                val checkoutData = try {
                    JSONObject(ShareData.cloudResponse.data.pay_params.data)
                } catch (ignored: Exception) {
                    JSONObject()
                }
                cashierCallback?.setCheckoutResponseBean(checkoutData)
                // A pending credit retry goes to bind card instead of paying and is cleared
                // afterwards.
                if (creditRetryPending) {
                    cashierCallback?.gotoBindCard()
                    creditRetryPending = false
                } else {
                    // A credit scene whose credit is neither activated nor signed opens the
                    // activation URL, re-enables confirm and stops before any payment.
                    if ("Pre_Pay_Credit" == ShareData.cloudResponse?.data?.pay_params?.channel_data?.pay_info?.business_scene) {
                        val payInfo = ShareData.cloudResponse?.data?.pay_params?.channel_data?.pay_info
                        if (payInfo != null && !payInfo.is_credit_activate && !ShareData.isCreditSigned()) {
                            ShareData.cloudResponse?.data?.pay_params?.channel_data?.pay_info?.let {
                                gotoActivate(it.credit_activate_url)
                            }
                            updateAfterDelay()
                            payMethodView?.setConfirmEnabled(true)
                            return
                        }
                    }
                    confirmPayment()
                }
            }
        }
    }

    private fun openQrCodeCashier() {
        cashierCallback?.showQrCodePage()
    }

    private fun bindDyPayListeners() {
        // Both adapter listeners are empty objects and rely only on the interface defaults.
        payMethodAdapter?.setOnDyPayConfirmAdapterListener(
            object : PayMethodAdapter.OnDyPayConfirmAdapterListener {}
        )
        payMethodView?.setOnDyPayConfirmWrapperListener(object : PayMethodView.OnDyPayConfirmListener {
            // The dypay confirm path. It builds a richer query than the main confirm, adding
            // combine, credit installment, new-flow extension params, the loading dialog and
            // timing before queryTrade.
            override fun onConfirm() {
                if (counterParams != null && !counterParams!!.canInteract) return
                PayEventTracker.trackEvent("caijing_pay_request")
                // Income pay needs an authenticated, non-new user. Otherwise the real-name dialog
                // appears and the page stays unlocked. onAuthFinished later re-runs this listener.
                if (resolveScene() == "Pre_Pay_Income"
                        && (ShareData.getCJPayPayTypeItemInfo().user_info.auth_status == "0"
                                || ShareData.getCJPayPayTypeItemInfo().user_info.is_new_user)) {
                    showRealNameDialog(ShareData.getCJPayPayTypeItemInfo().user_info.auth_url)
                    return
                }
                counterParams?.isAddCardMode = false
                counterParams?.canInteract = false
                applyLoadingType(1)
                val dyPayParams = HashMap<String, String>()
                val scene = resolveScene()
                dyPayParams["scene"] = scene
                // combine_type is sent only for the combine scene, empty when the method has no
                // type.
                if (scene == "Pre_Pay_Combine")
                    dyPayParams["combine_type"] = counterParams?.selectedMethod?.combineType?.type ?: ""
                dyPayParams["pay_type"] = resolvePayTypeCode()
                dyPayParams["card_no"] = counterParams?.selectedMethod?.bank_card_id ?: ""

                // The installment is the chosen credit method's, defaulting to "1". In the new
                // flow a non-empty credit_pay_installment on the selected method overrides it, so
                // a choice of "3" with "6" set sends "6".
                if (resolveScene() == "Pre_Pay_Credit") {
                    dyPayParams["credit_pay_installment"] = counterParams?.selectedMethod?.pay_type_data
                        ?.credit_pay_methods?.firstOrNull { it.choose }?.installment ?: "1"
                    if (ShareData.isNewCashierFlow()) {
                        counterParams?.selectedMethod?.credit_pay_installment?.let {
                            if (it.isNotEmpty()) {
                                dyPayParams["credit_pay_installment"] = it
                            }
                        }
                    }
                }
                // lynx_ext_param and ext_param are sent only in the new cashier flow and only when
                // non-empty.
                if (ShareData.isNewCashierFlow()) {
                    counterParams?.selectedMethod?.lynxExtParams?.let {
                        if (it.isNotEmpty()) {
                            dyPayParams["lynx_ext_param"] = it
                        }
                    }
                    counterParams?.selectedMethod?.extParams?.let {
                        if (it.isNotEmpty()) {
                            dyPayParams["ext_param"] = it
                        }
                    }
                }
                val promotionJson = PayItemHelper.getPromotionProcessJson(ShareData.cashDeskResponse)
                if (!TextUtils.isEmpty(promotionJson)) {
                    dyPayParams["promotion_process"] = promotionJson
                }
                counterParams?.selectedMethod?.let {
                    CJPayDiscountUtils.getVoucherArray(it, payMethodView?.getBankCode(it)).toString()
                }

                if (ShareData.isLoadingEnabled()) {
                    LoadingDialogManager.show(context, "免密支付")
                }
                // Starts the no-password merge timing before the query is sent.
                if (ShareData.shouldReportNoPwdMerge()) {
                    TimeTrackReporter.getInstance().startScene(
                        TimeTrackReporter.CounterStage.INTEGRATED_COUNTER_NO_PWD_MERGE_API.value)
                }
                presenter?.queryTrade(dyPayParams)
            }
        })

        payMethodAdapter?.setOnConfirmBannerAdapterListener(
            object : PayMethodAdapter.OnConfirmBannerAdapterListener {}
        )
    }

    private fun markLoadingMethod(info: PaymentMethodInfo?) {
        // Only items equal to info are flagged. A null info clears every spinner.
        for (item in payMethods) {
            item.isLoading = false
            if (item == info) {
                item.isLoading = true
            }
        }
        payMethodAdapter?.setData(payMethods)
    }

    /**
     * Needs a context. Both buttons dismiss the activity's loading and log which button was
     * pressed, and confirm also opens the auth URL in an H5 page.
     */
    private fun showRealNameDialog(authUrl: String?) {
        val context = context
        if (context != null) {
            val title = context.resources.getString(R.string.cj_pay_income_pay_real_name_title)
            val cancelText = context.resources.getString(R.string.cj_pay_common_dialog_cancel)
            val confirmText = context.resources.getString(R.string.cj_pay_income_pay_real_name_ok)
            val cancelListener = View.OnClickListener {
                (getContext() as BaseActivity).dismissLoading()
                val pageEventParams = JSONObject()
                pageEventParams.put("button_name", "取消")
                CashierParams.buildEventBody("wallet_cashier_identified_pop_click", pageEventParams)
            }
            val confirmListener = View.OnClickListener {
                val h5Service = CJPayServiceManager.getInstance()
                    .getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
                h5Service?.startH5(
                    H5ParamBuilder()
                        .setContext(getContext())
                        .setUrl(authUrl)
                        .setHostInfo(CJPayConfig.buildHostInfo(ShareData.hostInfo))
                )
                (getContext() as BaseActivity).dismissLoading()
                val pageEventParams = JSONObject()
                pageEventParams.put("button_name", "去认证")
                CashierParams.buildEventBody("wallet_cashier_identified_pop_click", pageEventParams)
            }
            val builder = DialogFactory.createBuilder(getContext() as BaseActivity)
                .setTitle(title)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setCancelClickListener(cancelListener)
                .setConfirmClickListener(confirmListener)
            (getContext() as BaseActivity).showDialog(builder)
            // The impression is logged with null params right after the dialog is shown.
            CashierParams.buildEventBody("wallet_cashier_identified_pop_imp", null)
        }
    }
}
