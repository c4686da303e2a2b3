/*
 * Base for a checkout screen's payment-method panel: it inflates the subclass layout into the
 * wrapped view, and subclasses supply the widgets through the abstract members. The selected
 * method lives in methodInfo. payMethodType, isNotThirdPartyPay and isSelectedMethodAvailable read
 * it, together with the static ShareData checkout response, to classify the choice and decide
 * whether payment can go ahead. buildPayItemList turns a checkout response into the displayed
 * list, choosing a default code and inserting a "more" entry. checkPayMethod and syncCheckedMethod
 * then keep the checked flags, the shared card fields and the list adapter in step.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter
import org.json.JSONObject

abstract class PayTypeView(contentView: View) : ViewWrapper(contentView) {
    // 确认支付的回调
    var onConfirmWrapperListener: OnConfirmListener? = null
    var onDyPayConfirmWrapperListener: OnDyPayConfirmListener? = null

    /**
     * Currently selected method. When null, payMethodType returns AddNewBankcardAndPay and
     * isSelectedMethodAvailable returns false.
     */
    var methodInfo: CJPayPayMethodInfo? = null
    /**
     * Checkout response held by this view, whose bound cards payMethodType counts in the quickpay
     * fallback case.
     */
    var cashDeskBean: CheckoutResponse? = null
    var pageReady = false

    init {
        // Runs during construction, so contentView must be a ViewGroup or the cast throws
        // ClassCastException, and layoutId is read from the subclass override at this point.
        LayoutInflater.from(getContext()).inflate(layoutId, (contentView as ViewGroup))
    }

    abstract val layoutId: Int

    abstract fun initViews()

    abstract fun refreshViews()

    abstract fun showCountdown(leftTime: String)

    abstract fun bindCheckoutData(cjPayCheckoutCounterResponseBean: CheckoutResponse?)

    open fun syncCheckedMethod(
        pItems: ArrayList<CJPayPayMethodInfo?>?,
        cjPayShareData: ShareData?
    ) {
        // A null list leaves the share data unchanged.
        if (pItems == null) {
            return
        }
        val iterator = pItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Entries must be non-null because of the !!. Each checked item overwrites the
            // previous one, so with several checked the last one wins in both the share data and
            // ShareData.setBankCard.
            if (item!!.isChecked) {
                cjPayShareData?.cardInfo = item
                cjPayShareData?.cardTypeInfo = item
                ShareData.setBankCard(item)
            }
        }
    }

    open fun onConfirmClicked() {
    }

    open fun shouldShowCountdown(): Boolean {
        return false
    }

    open fun onPayMethodChanged() {
    }

    open fun shouldInterceptBack(): Boolean {
        return false
    }

    open fun isNotThirdPartyPay(): Boolean {
        // A null methodInfo or paymentType is not in the list, so it counts as not third-party and
        // gives true.
        return !listOf("alipay", "wx").contains(methodInfo?.paymentType)
    }

    abstract fun setBackEnabled(enable: Boolean)

    open fun onBankCardSelected(bankCardId: String, cjPayTypeInfo: CheckoutResponse?) {
    }

    open fun onPageExit() {
    }

    open fun onBankCardError(cardId: String, errorMsg: String) {
    }

    open fun getExtraView(): View? {
        return null
    }

    abstract fun showLoading(show: Boolean)

    abstract fun setCardEnabled(enable: Boolean)

    abstract fun setConfirmEnabled(enable: Boolean)

    abstract fun setAgreementEnabled(enable: Boolean)

    open fun onPageHide() {
    }

    abstract fun applyConfiguration(newConfig: Configuration?)

    abstract fun hideKeyboard()

    abstract val recyclerView: RecyclerView?

    open val payMethodType: Int
        get() {
            // With no context or no stored checkout response, the type falls back to adding a new
            // card.
            if (getContext() == null || ShareData.cashDeskResponse == null) {
                return PayChannelType.AddNewBankcardAndPay.value
            }
            if (this.methodInfo == null || TextUtils.isEmpty(
                    methodInfo!!.paymentType
                )
            ) {
                return PayChannelType.AddNewBankcardAndPay.value
            }
            val paymentType = methodInfo!!.paymentType
            if (paymentType != null) {
                when (paymentType) {
                    "dypay" -> {
                        return PayChannelType.DyPay.value
                    }

                    "alipay" -> {
                        return PayChannelType.Alipay.value
                    }

                    "wx" -> {
                        return PayChannelType.Weixin.value
                    }

                    "income" -> {
                        return PayChannelType.INCOMEPay.value
                    }

                    "creditpay" -> {
                        return PayChannelType.CREDITPay.value
                    }

                    "quickpay" -> {
                        // An inactive card is tested first and means re-signing. Example: an
                        // available card with identity_verify_way "3" gives BankcardOnestepPay
                        // (11), and with any other way gives BankcardPay (1).
                        if (methodInfo!!.isCardInactive) {
                            return PayChannelType.NeedSign.value
                        } else if (methodInfo!!.isCardAvailable && "3" != methodInfo!!.identity_verify_way) {
                            return PayChannelType.BankcardPay.value
                        } else if (methodInfo!!.isCardAvailable && "3" == methodInfo!!.identity_verify_way) {
                            return PayChannelType.BankcardOnestepPay.value
                        } else if (PayTypeItemFactory.countBoundCards(this.cashDeskBean) != 0
                            && !methodInfo!!.isCardAvailable && !methodInfo!!.isCardInactive
                        ) {
                            return PayChannelType.BalanceOrBankcardNotAvailable.value
                        } else {
                            return PayChannelType.AddNewBankcardAndPay.value
                        }
                    }

                    "balance" -> {
                        // Unlike quickpay, balance has no add-card fallback, so an unavailable
                        // balance always yields BalanceOrBankcardNotAvailable (4).
                        if (methodInfo!!.isCardAvailable && "3" != methodInfo!!.identity_verify_way) {
                            return PayChannelType.BalancePay.value
                        } else if (methodInfo!!.isCardAvailable && "3" == methodInfo!!.identity_verify_way) {
                            return PayChannelType.BalanceOnestepPay.value
                        } else {
                            return PayChannelType.BalanceOrBankcardNotAvailable.value
                        }
                    }

                    "qrcode" -> {
                        return PayChannelType.QrCodePay.value
                    }

                    "addcard" -> return PayChannelType.AddNewBankcardAndPay.value
                }
            }

            // Any unrecognised paymentType also falls back to AddNewBankcardAndPay (3).
            return PayChannelType.AddNewBankcardAndPay.value
        }

    open fun buildPayItemList(cashDeskBean: CheckoutResponse?): ArrayList<CJPayPayMethodInfo?> {
        val list = ArrayList<CJPayPayMethodInfo?>()
        // A missing response or an empty item list gives an empty list.
        if (cashDeskBean == null || cashDeskBean.data.paytype_items.isEmpty()) {
            return list
        }
        var defaultCode = ""
        // For a "bytepay" default, the real default is default_pay_channel from
        // ShareData.payTypeInfo, used only if paytype_items contains a "bytepay" item; otherwise
        // defaultCode stays empty.
        if (cashDeskBean.data.default_ptcode == "bytepay") {
            val paytypeItems = cashDeskBean.data.paytype_items
            var payBean: PayChannelItem? = null
            var itemData: PayChannelItem
            val iterator: Iterator<PayChannelItem> =
                paytypeItems.iterator()

            // Linear search that stops at the first item whose ptcode is "bytepay" or at the end
            // of the list.
            while (true) {
                if (iterator.hasNext()) {
                    itemData = iterator.next()
                    if (itemData.ptcode != "bytepay") {
                        continue
                    }

                    payBean = itemData
                    break
                }
                break
            }

            // payBean is only tested for presence, and its own fields are not read.
            val bean = if (payBean != null) ShareData.payTypeInfo else null
            if (bean != null) {
                defaultCode = bean.paytype_info.default_pay_channel
            }
        } else {
            defaultCode = cashDeskBean.data.default_ptcode
        }

        // When no default was found, the ptcode of the first item with status 1 is used, and the
        // code stays empty if no item has that status.
        if (defaultCode == "") {
            var bestStatusPayBean: PayChannelItem? = null
            val paytypeItems = cashDeskBean.data.paytype_items

            for (item in paytypeItems) {
                if (item.status == 1) {
                    bestStatusPayBean = item
                    break
                }
            }
            defaultCode = if (bestStatusPayBean != null) bestStatusPayBean.ptcode else ""
        }

        val methodList = PayTypeItemFactory.buildPayMethodList(
            getContext(),
            cashDeskBean.data.paytype_items,
            cashDeskBean.data.sorted_ptcodes,
            defaultCode
        )
        // When a show limit applies and the list is longer, a "more" entry is inserted at the
        // limit index. Example: a limit of 2 with four methods gives methods 0 and 1, then "more",
        // then the other two, five entries in all.
        if (PayTypeItemFactory.hasPayItemsShown()) {
            if (ShareData.cashDeskResponse.getPayItemsShowNum() < methodList.size) {
                methodList.add(
                    ShareData.cashDeskResponse.getPayItemsShowNum(), PayTypeItemFactory
                        .buildMorePayMethod(getContext())
                )
            }
        }

        return methodList
    }

    open fun handleChangePayMethod(
        params: JSONObject?,
        changeCallback: UnaryFunction<in Int, VoidResult>?
    ): Boolean {
        // optString gives "" for a missing key, and toIntOrNull turns that or any non-numeric text
        // into null, which skips the callback. The method returns true either way.
        val ruleIndex = params?.optString("index", "")?.toIntOrNull()
        if (ruleIndex != null && changeCallback != null) {
            changeCallback.invoke(ruleIndex)
        }
        return true
    }

    open fun onPaymentMethodChanged(paymentMethods: String?) {
    }

    open fun checkPayMethod(
        pItems: ArrayList<CJPayPayMethodInfo>,
        checkedPayMethod: CJPayPayMethodInfo,
        adapter: CJPayConfirmAdapter?
    ) {
        var item: CJPayPayMethodInfo
        val iterator = pItems.iterator()

        while (iterator.hasNext()) {
            item = iterator.next()
            item.isChecked = false
            // All items are cleared first, and then only items equal to checkedPayMethod by equals
            // are checked, before the adapter gets the updated list.
            if (item == checkedPayMethod) {
                item.isChecked = true
            }
        }
        adapter?.updateList(pItems)
    }

    /**
     * Whether the checked payment method can be used for the payment.
     */
    open fun isSelectedMethodAvailable(paymentMethods: List<CJPayPayMethodInfo>): Boolean {
        // Availability is judged from methodInfo, not from the checked entry. The list only has to
        // contain some checked item.
        if (getContext() == null) {
            return false
        }
        val findCheckedIndex = paymentMethods.firstOrNull { it.isChecked } != null
        if (!findCheckedIndex || methodInfo == null) {
            return false
        }
        var quickPayAvailable = false
        if (methodInfo!!.paymentType != null) {
            when (methodInfo!!.paymentType) {
                "quickpay", "balance" -> {
                    // For quickpay or balance, a usable card is enough. Otherwise the stored
                    // response must have at least one bound card, list quickpay among its pay
                    // types and allow quickpay binding. Of the other types, addcard is always
                    // usable, and the rest need an available card.
                    if (methodInfo != null && methodInfo!!.isCardAvailable) {
                        return true
                    }

                    if (ShareData.cashDeskResponse != null) {
                        if (PayTypeItemFactory.countBoundCards(ShareData.cashDeskResponse) > 0 && PayTypeItemFactory.getPayTypes(
                                ShareData.cashDeskResponse
                            ).contains("quickpay") && PayTypeItemFactory.isQuickPayBindEnabled(
                                ShareData.cashDeskResponse
                            )
                        ) {
                            quickPayAvailable = true
                        }
                    }
                    return quickPayAvailable
                }

                "addcard" -> return true
                else -> return methodInfo != null && methodInfo!!.isCardAvailable
            }
        }
        // A null paymentType skips the switch and depends on card availability alone.
        quickPayAvailable = methodInfo != null && methodInfo!!.isCardAvailable
        return quickPayAvailable
    }


    open fun onViewReady() {
    }

    open fun getBankCardPayMethod(bankCardId: String): CJPayPayMethodInfo? {
        return null
    }

    open fun getFrontBankCode(item: CJPayPayMethodInfo?): String {
        var cardNum: String? = null
        if (item != null && item.card != null) {
            cardNum = item.card.front_bank_code
        }
        // Returns an empty string when the item, its card or the code is null.
        return cardNum ?: ""
    }

    /**
     * value is the code that payMethodType returns. The codes skip 8, and payMethodType never
     * returns SelectNone (9).
     */
    enum class PayChannelType(var value: Int, var desc: String) {
        BankcardPay(1, "普通银行正常支付"),
        NeedSign(2, "补签约"),
        AddNewBankcardAndPay(3, "添加新卡支付"),
        BalanceOrBankcardNotAvailable(4, "余额或者普通银行卡不可用"),
        Weixin(5, "微信"),
        Alipay(6, "支付宝"),
        BalancePay(7, "余额支付"),
        SelectNone(9, "什么都没选"),
        QrCodePay(10, "扫码支付"),
        BankcardOnestepPay(11, "银行卡免密支付"),
        BalanceOnestepPay(12, "余额免密支付"),
        INCOMEPay(13, "钱包收入支付"),
        CREDITPay(14, "信用支付"),
        DyPay(15, "端外支付");
    }

    open fun buildPayMethodList(
        context: Context?,
        cjPayCheckoutCounterResponseBean: CheckoutResponse?,
        cjPayShareData: ShareData?,
        subPayList: ArrayList<CJPayPayMethodInfo?>?
    ): ArrayList<CJPayPayMethodInfo?> {
        val list = ArrayList<CJPayPayMethodInfo?>()
        // Missing share data, a missing response or a response without items gives an empty list.
        if (cjPayShareData == null || cjPayCheckoutCounterResponseBean == null || cjPayCheckoutCounterResponseBean.data.paytype_items.size == 0) {
            return list
        }

        // The selection passed on is the paymentType of the card type stored in share data, which
        // syncCheckedMethod sets from the checked item.
        val paymentType: String = cjPayShareData.cardTypeInfo.paymentType

        return PayTypeItemFactory.buildPayMethodListWithShare(
            context,
            cjPayCheckoutCounterResponseBean.data.paytype_items,
            cjPayShareData,
            cjPayCheckoutCounterResponseBean.data.sorted_ptcodes,
            paymentType
        )
    }

    open fun onMethodInfoUpdated(methodInfo: CJPayPayMethodInfo?) {
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnDyPayConfirmListener {
        fun onDyPayConfirm()
    }
}
