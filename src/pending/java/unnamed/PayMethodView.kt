/*
 * Base view holder for a cashier's payment-method panel. Its init inflates the subclass's layout
 * into the given view, and it tracks the selected method and maps it to a PayType code that
 * callers use to choose a payment flow. Subclasses supply rendering, loading and enable/disable
 * behaviour through abstract methods. Shared logic decides whether payment can go ahead, which
 * items are listed and which item is checked. Much of this logic reads the global
 * CashierDataHolder as well as selectedMethod and checkoutResponse, so selectedMethod should be
 * set before payTypeCode or canPay is read.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject

/**
 * PayMethodView 是处理付款逻辑的抽象类。
 */
abstract class PayMethodView(contentView: View) : BaseViewHolder(contentView) {
    /**
     * Both confirm callbacks are only stored here and handed back through the getters, so whoever
     * fetches them is the one that invokes them.
     */
    private var confirmListener: OnConfirmListener? = null
    private var dyPayConfirmListener: OnDyPayConfirmListener? = null
    abstract fun getLayoutId(): Int
    // 当前选中的支付方式
    var selectedMethod: PayTypeInfo2? = null
    /**
     * payTypeCode reads this field only to count bound cards. Its null check and all of canPay
     * read CashierDataHolder.checkoutResponseBean instead.
     */
    var checkoutResponse: CashDeskResponse? = null
    open val payTypeCode: Int
        get() {
            // Any of these cases falls back to adding a new card and paying (3): no context, no
            // global checkout data, no selected method, or an empty paymentType.
            if (context == null || CashierDataHolder.checkoutResponseBean == null) {
                return PayType.AddNewBankcardAndPay.value
            }
            val item = selectedMethod ?: return PayType.AddNewBankcardAndPay.value
            if (TextUtils.isEmpty(item.paymentType)) {
                return PayType.AddNewBankcardAndPay.value
            }
            return when (item.paymentType) {
                "balance" -> if (item.isCardAvailable() && "3" != item.identity_verify_way) {
                    PayType.BalancePay.value
                } else {
                    if (item.isCardAvailable() && "3" == item.identity_verify_way) {
                        PayType.BalanceOnestepPay.value
                    } else {
                        PayType.BalanceOrBankcardNotAvailable.value
                    }
                }
                "quickpay" ->
                    if (item.isCardInactive()) {
                        PayType.NeedSign.value
                    } else if (item.isCardAvailable() && "3" != item.identity_verify_way) {
                        PayType.BankcardPay.value
                    } else if (item.isCardAvailable() && "3" == item.identity_verify_way) {
                        PayType.BankcardOnestepPay.value
                    } else if (PayTypeFactory.countBoundCards(checkoutResponse) != 0 &&
                        (!item.isCardAvailable() && !item.isCardInactive())) {
                        PayType.BalanceOrBankcardNotAvailable.value
                    } else {
                        // 没有绑定过银行卡就走添加银行卡再支付
                        PayType.AddNewBankcardAndPay.value
                    }
                "addcard" -> PayType.AddNewBankcardAndPay.value
                "wx" -> PayType.Weixin.value
                "alipay" -> PayType.Alipay.value
                "qrcode" -> PayType.QrCodePay.value
                "income" ->PayType.INCOMEPay.value
                "creditpay" ->PayType.CREDITPay.value
                "dypay" ->PayType.DyPay.value
                else -> PayType.AddNewBankcardAndPay.value
            }
        }

    /**
     * 用于判断是否确认中
     */
    var isConfirming = false

    init {
        // The layout from getLayoutId is attached to contentView, which must be a ViewGroup or the
        // cast throws. This runs in the base constructor, so a subclass's getLayoutId must not
        // rely on the subclass's own properties, which are not yet initialized.
        LayoutInflater.from(context).inflate(getLayoutId(), contentView as ViewGroup)
    }


    /**
     * value is the integer code that payTypeCode returns. The codes skip 8.
     */
    enum class PayType(var value: Int, var desc: String) {
        //普通银行正常支付
        BankcardPay(1, "普通银行正常支付"),

        //补签约
        NeedSign(2, "补签约"),

        //添加新卡支付
        AddNewBankcardAndPay(3, "添加新卡支付"),

        //余额或者普通银行卡不可用
        BalanceOrBankcardNotAvailable(4, "余额或者普通银行卡不可用"),

        //微信
        Weixin(5, "微信"),

        //支付宝
        Alipay(6, "支付宝"),

        //余额支付
        BalancePay(7, "余额支付"),

        //什么都没选
        SelectNone(9, "什么都没选"),

        //扫码支付
        QrCodePay(10, "扫码支付"),

        //银行卡免密支付
        BankcardOnestepPay(11, "银行卡免密支付"),

        //余额免密支付
        BalanceOnestepPay(12, "余额免密支付"),

        //钱包收入支付
        INCOMEPay(13, "钱包收入支付"),

        //信用支付
        CREDITPay(14, "信用支付"),

        //端外支付
        DyPay(15, "端外支付")
    }

    interface OnDyPayConfirmListener {
        fun onDyPayConfirm()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }


    abstract fun getRecyclerView(): RecyclerView?

    open fun getHeaderView(): View? {
        return null
    }


    abstract fun showLoading()
    abstract fun hideLoading()
    open fun applyCheckedMethod(
        paymentMethods: ArrayList<PayTypeInfo2>?,
        shareData: CashierDataHolder?
    ) {
        // Every checked item is written to shareData and saved. If several items are checked, the
        // last one is the one left in shareData. A null list changes nothing.
        if (paymentMethods != null) {
            for (item in paymentMethods) {
                if (item.isChecked) {
                    shareData?.checkedMethod = item
                    shareData?.currentMethod = item
                    CashierDataHolder.saveCheckedMethod(item)
                }
            }
        }
    }

    abstract fun renderCheckout(checkoutResponseBean: CashDeskResponse?)
    abstract fun setConfirmEnabled(enable: Boolean)
    abstract fun setButtonEnabled(enable: Boolean)
    abstract fun onConfigChanged(newConfig: Configuration?)
    open fun onPaymentMethodSelected(paymentMethods: String?) {}
    open fun findBankCard(bankCardId: String): PayTypeInfo2? {
        return null
    }

    /**
     * Payment needs a context, at least one checked item in the list, and a selectedMethod. The
     * checked item is never compared with selectedMethod.
     */
    open fun canPay(paymentMethods: List<PayTypeInfo2>): Boolean {
        if (context == null) {
            return false
        }
        val defaultMethod = paymentMethods.find { it.isChecked } ?: return false
        val item = selectedMethod ?: return false
        // addcard can always pay. quickpay and balance can pay when the selected card is
        // available. Otherwise they can pay only when the global checkout has a bound card, lists
        // quickpay in its sorted codes and allows quickpay binding. Any other type needs an
        // available card.
        return when (item.paymentType) {
            "addcard" -> true
            "quickpay", "balance" -> if (selectedMethod?.isCardAvailable() == true) {
                true
            } else {
                if (CashierDataHolder.checkoutResponseBean == null) {
                    false
                } else {
                    if (PayTypeFactory.countBoundCards(CashierDataHolder.checkoutResponseBean) > 0 &&
                        PayTypeFactory.getSortedPtcodesString(CashierDataHolder.checkoutResponseBean)
                            .contains("quickpay") &&
                        PayTypeFactory.isQuickPayBindEnabled(CashierDataHolder.checkoutResponseBean)) {
                        true
                    } else {
                        false
                    }
                }
            }
            else -> selectedMethod?.isCardAvailable() == true
        }
    }

    fun getBankCode(methodInfo: PayTypeInfo2?): String {
        // Returns an empty string when the method, its card or the bank code is null.
        return methodInfo?.card?.front_bank_code ?: ""
    }

    open fun selectPaymentMethod(
        paymentMethods: ArrayList<PayTypeInfo2>,
        info: PayTypeInfo2,
            adapter: ConfirmCardAdapter?
    ) {
        // Every item is unchecked, and only items equal to info are checked again. The adapter
        // then receives this same list.
        for (item in paymentMethods) {
            item.isChecked = false
            if (item == info) {
                item.isChecked = true
            }
        }
        adapter?.setData(paymentMethods)
    }

    fun getOnConfirmListener(): OnConfirmListener? {
        return confirmListener
    }

    fun setOnConfirmWrapperListener(listener: OnConfirmListener?) {
        confirmListener = listener
    }

    fun setOnDyPayConfirmWrapperListener(listener: OnDyPayConfirmListener?) {
        dyPayConfirmListener = listener
    }

    fun getDyPayConfirmListener(): OnDyPayConfirmListener? {
        return dyPayConfirmListener
    }

    open fun needsConfirmDialog(): Boolean {
        return false
    }

    // 当前选中的不是支付宝或微信时返回 true
    open fun isNotAlipayOrWx(): Boolean {
        // A null selection is not in the list, so this returns true.
        return !listOf("alipay", "wx").contains(selectedMethod?.paymentType)
    }

    open fun availablePayItems(checkoutResponseBean: CashDeskResponse?): ArrayList<PayTypeInfo2> {
        // A missing checkout or an empty item list gives an empty list.
        if (checkoutResponseBean == null || checkoutResponseBean.data.paytype_items.isEmpty()) {
            return java.util.ArrayList()
        }
        val defaultItem = checkoutResponseBean.data.default_ptcode
        // The default channel is default_ptcode with one exception. If it is "bytepay", it is
        // replaced by the default_pay_channel of CashierDataHolder.itemInfo when a bytepay item
        // exists. If no bytepay item exists, or itemInfo is null, it becomes an empty string.
        val bytepaychannel = if ("bytepay" == defaultItem) {
            val findItem = checkoutResponseBean.data.paytype_items.find { it.ptcode == "bytepay" }
            if (findItem != null) {
                val payTypeItemBean = CashierDataHolder.itemInfo
                if (payTypeItemBean != null) payTypeItemBean.paytype_info.default_pay_channel else ""
            } else ""
        } else checkoutResponseBean.data.default_ptcode

        // An empty channel falls back to the ptcode of the first item with status 1, or to an
        // empty string if no item has status 1. For example, "bytepay" with no bytepay item and
        // items [wx status 0, alipay status 1] gives "alipay".
        val defaultchannel = if ("" == bytepaychannel) {
            checkoutResponseBean.data.paytype_items.firstOrNull { it.status == 1 }?.ptcode ?: ""
        } else bytepaychannel
        val payItems = PayTypeFactory.buildPayTypeList(
            context, checkoutResponseBean.data.paytype_items,
            checkoutResponseBean.data.sorted_ptcodes,
            defaultchannel
        )

        if (PayTypeFactory.hasPayItems()) {
            // 判断是否再过多
            if (CashierDataHolder.checkoutResponseBean!!.payItemsShowNum < payItems.size) {
                val morePayItemInfo = PayTypeFactory.buildMorePayMethodItem(context)
                payItems.add(CashierDataHolder.checkoutResponseBean!!.payItemsShowNum, morePayItemInfo)
            }
        }
        return payItems
    }

    open fun buildPayItems(
        context: Context?,
        checkoutResponse: CashDeskResponse?,
        shareData: CashierDataHolder?,
            subPayList: ArrayList<PayTypeInfo2>?
    ): ArrayList<PayTypeInfo2> {
        var ptcode: String
        val payTypeList: ArrayList<PayTypeInfo2> = ArrayList()
        // Missing share data, a missing checkout or an empty item list gives an empty list.
        // Otherwise the current shared method's paymentType is passed to the factory together with
        // shareData.
        if (shareData == null || checkoutResponse == null || checkoutResponse.data.paytype_items.isEmpty()) {
            return payTypeList
        }
        ptcode = shareData.currentMethod.paymentType
        return PayTypeFactory.buildPayTypeListWithShareData(
            context, checkoutResponse.data.paytype_items,
            shareData,
            checkoutResponse.data.sorted_ptcodes,
            ptcode
        )
    }

    open fun handleChangePayMethod(data: JSONObject?, changePayMethod: ((Int) -> Unit)?): Boolean {
        // The index is read as a string and parsed. A missing or non-integer value skips the
        // callback, and the method still returns true.
        data?.optString("index", "")?.toIntOrNull()?.let{
            changePayMethod?.invoke(it)
        }
        return true
    }

    abstract fun setCountdownTime(time: String)

    abstract fun setLoadingVisible(show: Boolean)
    abstract fun setSubmitEnabled(enable: Boolean)
    abstract fun setBankCardEnabled(enable: Boolean)
    /**
     * These open hooks default to doing nothing or returning false, so a subclass overrides only
     * the ones it needs.
     */
    open fun shouldShowLoading(): Boolean = false
    open fun onSelectionChanged() {}
    open fun onShow() {}
    open fun onRefresh() {}
    open fun onDestroyView() {}
    open fun onPayInfoChanged(info: PayTypeInfo2?) {}
    open fun onBankCardSelected(PayBankCardId: String, checkoutResponseBean: CashDeskResponse?) {}
    open fun onError(bankCardNo: String, errorMsg: String) {}
    open fun onCardChanged() {}
    abstract fun refreshView()
}
