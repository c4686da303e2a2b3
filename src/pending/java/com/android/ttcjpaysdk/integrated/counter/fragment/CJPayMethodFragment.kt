/*
 * Shows a secondary cashier page that lists payment methods in a RecyclerView, tops it with at
 * most one tip header, and handles picking an existing method or starting a new-card trade query.
 * initViews picks a MethodWrapper by show style and builds the header; initListeners and
 * refreshMethodList rebuild methodList from CashierDataHolder, submit it, and after layout may add
 * an extra card entry and move union-pay cards to the end. Taps reach the adapter listener set in
 * initPresenter; changing a method locks clicks through counterParams.isMethodClickable, shows a
 * loading row and calls presenter.queryTrade, whose outcome returns through onFragmentResult or
 * onFragmentError. The same PayTypeInfo2 objects in methodList are mutated in place (isChecked,
 * isShowLoading, choose) and resubmitted, while Callback2 supplies tips, error info and navigation
 * from the host.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ttcjpaysdk.base.service.ICJPayCombineService
import com.android.ttcjpaysdk.base.theme.widget.CJPayLightTextView
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.R
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CashierDataHolder
import unnamed.CashierParams
import unnamed.CloudResponse
import unnamed.JsonObjectMapper
import unnamed.MethodWrapper
import unnamed.ModelInterface
import unnamed.PayTypeFactory
import unnamed.PayTypeInfo2
import unnamed.PaymentConfig2
import unnamed.PaymentMethodAdapter
import unnamed.ResultListener4
import unnamed.SingleBtnBoxInfo
import unnamed.StyleAdapterFactory
import unnamed.SubPayTypeConverter
import unnamed.TitledContentModel
import unnamed.TradePresenter
import unnamed.TradeModel
import unnamed.TradeResponse
import unnamed.ViewUtils
import unnamed.VoucherReportUtils
import unnamed.safePut
import unnamed.setSafeOnClickListener

class CJPayMethodFragment : CommonFragment<TradePresenter>(), ResultListener4 {
    /**
     * Read from cashdesk_show_conf.show_style in initViews, or 0 when there is no cash desk
     * response; it selects both the MethodWrapper and the adapter style.
     */
    private var showStyle: Int = 0
    /**
     * Created in initViews, so every call goes through ?. and getMaxHeight falls back to 0 before
     * then.
     */
    private var methodPresenter: MethodWrapper? = null
    private var recyclerView: ExtendRecyclerView? = null
    private var methodAdapter: PaymentMethodAdapter? = null
    /**
     * Backing list shared by every helper: convertWrapToMethods clears and refills it, and the
     * select, loading and installment helpers change its items in place before resubmitting it.
     */
    private var methodList: ArrayList<PayTypeInfo2> = arrayListOf()
    private var combineType: ICJPayCombineService.CombineType? = null
    var listener: Callback2? = null
    /**
     * Holds the single header added by initHeaderViews so refreshMethodList can remove it later.
     */
    private var headerView: View? = null
    private var incomeFailTipView: CJPayLightTextView? = null
    private var incomeFailInfoIcon: ImageView? = null
    private var discountTipView: TextView? = null
    /**
     * Title of the last selected method captured in initViews, or "" when there is none; reported
     * as prev_selected_title in click events.
     */
    private var prevSelectedTitle = ""

    override fun getLayoutId(): Int = R.layout.cj_pay_fragment_integrated_method_layout
    override fun getPageName(): String? = PAGE_NAME

    override fun getMaxHeight(): Int = methodPresenter?.getMaxHeight() ?: 0

    override fun onTradeCreateSuccess(result: TradeResponse?) {}

    override fun onTradeCreateError(message: String?) {}

    /**
     * A null result is ignored; an ok response goes to handleQueryResult, and any other response
     * goes to handleErrorResult, which also re-enables clicks.
     */
    override fun onFragmentResult(result: CloudResponse?) {
        if (result != null) {
            if (result.isResponseOk()) {
                handleQueryResult(result)
            } else {
                handleErrorResult(result)
            }
        }
    }

    /**
     * Re-enables clicks after the delay and shows the toast only while the fragment still has a
     * context.
     */
    override fun onFragmentError(message: String?) {
        resetLoadingStateDelayed()
        if (context != null) {
            ViewUtils.showToastWithDuration(activity, resources.getString(R.string.cj_pay_network_error), 0)
        }
    }

    fun applyOutAnimation(outAnimRes: Int) {
        methodPresenter?.playOutAnimation(outAnimRes)
        return
    }

    /**
     * True when at least one method passes isVoucherAvailable and has a non-empty vouchers_label;
     * false for an empty list.
     */
    fun hasVoucherLabel(): Boolean {
        return methodList.any { type ->
            type.isVoucherAvailable() && !TextUtils.isEmpty(type.voucher_info.vouchers_label) }
    }

    /**
     * Chooses the check by whether the wrapper reports a bind-card label: a null label, or a null
     * wrapper, uses the favorite-card check, and any label uses the recent-card check.
     */
    private fun PayTypeInfo2.isVoucherAvailable(): Boolean {
        return when (methodPresenter?.getBindCardLabel()) {
            null -> PayTypeFactory.isFavoriteCardAvailable(this)
            else -> PayTypeFactory.isRecentCardAvailable(this)
        }
    }

    /**
     * Sets up the layout manager and adapter, then adds at most one header, tried in this order:
     * insufficient card, income failure, host insufficient tip, and checkout subtitle. The first
     * branch that applies returns or ends the chain. Each added header is followed by a posted
     * scroll to position 0, so the header is visible once it is attached.
     */
    private fun initHeaderViews() {
        recyclerView = methodPresenter?.getRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        methodAdapter = PaymentMethodAdapter(mContext, showStyle)
        methodAdapter?.showDividers(true)
        recyclerView?.adapter = methodAdapter
        // The card-insufficient branch runs only while isInsufficientCheckEnabled is false, and
        // only when the last selected card_no is reported insufficient.
        if (!CashierDataHolder.isInsufficientCheckEnabled) {
            val cardNumber = counterParams?.lastSelectedMethod?.card_no
            val isInsufficient = methodPresenter?.isCardInsufficient(cardNumber)
            if (isInsufficient == true) {
                methodPresenter?.setInsufficientTipVisible(true)
                counterParams?.insufficientTipShown = true

                // The inflate call has no parent, and addHeaderView is the step that attaches the
                // view to the list.
                headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_view_integrated_card_insufficient_tip_header_layout, null)
                headerView?.let {
                    recyclerView?.addHeaderView(it)
                }
                recyclerView?.post {
                    recyclerView?.scrollToPosition(0)
                }
                return
            }
        }
        // An income-failure header hides the insufficient tip; its info icon shows the host's
        // error info only when getErrorInfo returns non-null.
        if (listener?.isIncomeFailed() == true) {
            methodPresenter?.setInsufficientTipVisible(false)
            counterParams?.insufficientTipShown = false

            headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_view_integrated_card_income_fail_tip_header_layout, null)
            incomeFailTipView = headerView?.findViewById(R.id.cj_pay_income_fail_tip)
            incomeFailInfoIcon = headerView?.findViewById(R.id.income_fail_info)
            incomeFailTipView?.text = listener?.getIncomeFailTip()
            incomeFailInfoIcon?.setSafeOnClickListener {
                listener?.getErrorInfo()?.let { errorInfo ->
                    listener?.showErrorInfo(errorInfo)
                }
            }
            headerView?.let {
                recyclerView?.addHeaderView(it)
            }
            recyclerView?.post {
                recyclerView?.scrollToPosition(0)
            }
            return
        }
        // The tip is non-empty by this check, so text is set below. This branch leaves
        // setInsufficientTipVisible and insufficientTipShown untouched and returns before the
        // subtitle branch.
        if (!listener?.getInsufficientTip().isNullOrEmpty()) {
            val text: CharSequence? = listener?.getInsufficientTip()?.takeIf { it.isNotEmpty() }
            if (text != null) {
                headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_view_integrated_card_insufficient_tip_header_layout, null)
                val insufficientTipView = headerView?.findViewById<CJPayLightTextView>(R.id.cj_pay_card_insufficient_tip)
                insufficientTipView?.text = text

                headerView?.let {
                    recyclerView?.addHeaderView(it)
                }
                recyclerView?.post {
                    recyclerView?.scrollToPosition(0)
                }
            }
            return
        }
        // Falls back to the checkout response's sub_pay_type_page_subtitle as a discount header;
        // when that subtitle is empty, only the tip state is cleared.
        if (!TextUtils.isEmpty(CashierDataHolder.getCheckoutResponse().paytype_info.sub_pay_type_sum_info.sub_pay_type_page_subtitle)) {
            methodPresenter?.setInsufficientTipVisible(false)
            counterParams?.insufficientTipShown = false
            headerView = activity?.layoutInflater?.inflate(R.layout.cj_pay_item_method_ticket_tip_header_layout, null)
            discountTipView = headerView?.findViewById(R.id.cj_pay_card_discount_tip)
            discountTipView?.text = CashierDataHolder.getCheckoutResponse().paytype_info.sub_pay_type_sum_info.sub_pay_type_page_subtitle
            headerView?.let {
                recyclerView?.addHeaderView(it)
            }
            recyclerView?.post {
                recyclerView?.scrollToPosition(0)
            }
        } else {
            methodPresenter?.setInsufficientTipVisible(false)
            counterParams?.insufficientTipShown = false
        }
    }

    /**
     * Hands the built list and the host's error info to the wrapper for binding.
     */
    private fun loadPaymentMethods() {
        methodPresenter?.bindMethods(methodList, listener?.getErrorInfo())
        return
    }

    /**
     * True when the list can scroll in either direction, meaning its content is taller than the
     * viewport.
     */
    private fun isListScrollable(): Boolean {
        return recyclerView?.canScrollVertically(1) == true || recyclerView?.canScrollVertically(-1) == true
    }

    /**
     * Builds a card entry from zone_split_info.other_card_info and inserts it before the first
     * "dyStyleUnavailableCardSplitLine" item, or appends it when there is no such item. Example:
     * [A, B, split, C] becomes [A, B, card, split, C]. Returns false without changing the list
     * when zone_split_info is missing.
     */
    private fun insertUnavailableSplitLine(
        methodList: ArrayList<PayTypeInfo2>
    ): Boolean {
        val zoneSplitInfo = CashierDataHolder.getCheckoutResponse()?.paytype_info?.sub_pay_type_sum_info?.zone_split_info
            ?: return false
        val bankCardInfo = SubPayTypeConverter.toPayTypeInfo(zoneSplitInfo.other_card_info, false)
        val index = methodList.indexOfFirst { it.paymentType == "dyStyleUnavailableCardSplitLine" }
        if (index > -1) {
            methodList.add(index, bankCardInfo)
        } else {
            methodList.add(bankCardInfo)
        }
        // Reports the add-card exposure once, when the last item becomes visible.
        var hasShown = false
        // hasShown is captured by this listener, so the exposure event fires at most once for each
        // listener registered here.
        recyclerView?.viewTreeObserver?.addOnScrollChangedListener {
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // The last item is reached when the last visible position equals itemCount - 1;
                // for example, 5 items need position 4 to be visible.
                val lastItemIndex = (methodAdapter?.itemCount ?: 0) - 1
                if (lastVisibleItem == lastItemIndex && !hasShown) {
                    reportAddNewCardShow(bankCardInfo, bankCardInfo.front_bank_code)
                    hasShown = true
                }
            }
        }
        return true
    }

    /**
     * Serializes every item except "dyStyleSplitLine" rows as
     * support/unsupported_reason/show_name/pay_type; support is true only for status "1". An item
     * that throws is skipped and the rest are still added.
     */
    private fun buildUnavailableMethodsJson(methods: ArrayList<PayTypeInfo2>): String {
        val array = JSONArray()
        for (item in methods) {
            try {
                if (item.paymentType != "dyStyleSplitLine") {
                    val obj = JSONObject().apply {
                        safePut("support", item.status == "1")
                        safePut("unsupported_reason", item.sub_title)
                        safePut("show_name", item.title)
                        safePut("pay_type", item.paymentType)
                    }
                    array.put(obj)
                }
            } catch (_: Exception) {
            }
        }
        return array.toString()
    }

    /**
     * Pushes the host's balance, header and title flags into the wrapper before buildMethodList
     * runs; a null listener gives false and "". The default selection comes from counterParams, or
     * from a blank PayTypeInfo2, and a null wrapper leaves the list empty.
     */
    private fun convertWrapToMethods() {
        methodList.clear()
        methodPresenter?.setBalanceInsufficient(listener?.isBalanceInsufficient() ?: false)
        methodPresenter?.setShowHeader(listener?.shouldShowHeader() ?: false)
        methodPresenter?.setHeaderTitle(listener?.getHeaderTitle() ?: "")
        methodList.addAll(
            methodPresenter?.buildMethodList(
                CashierDataHolder.cashDeskResponse,
                counterParams?.defaultSelectedMethod ?: PayTypeInfo2()
            ) ?: ArrayList()
        )
    }

    /**
     * Posted so that canScrollVertically reflects the laid-out content. The extra card entry is
     * inserted only when the list already scrolls, and union-pay cards are disabled whenever union
     * pay is not enabled.
     */
    private fun checkListAfterLayout() {
        recyclerView?.post {
            if (isListScrollable() && insertUnavailableSplitLine(methodList)) {
                methodAdapter?.submitList(methodList)
            }
            if (!CashierDataHolder.isUnionPayEnabled) {
                disableUnionPayCards()
            }
        }
    }

    /**
     * Keeps the credit-pay installment choice in step in both methodList ("creditpay") and the
     * checkout response's sub_pay_type_info_list ("credit_pay"). A null info does nothing.
     */
    private fun updateInstallmentChoice(info: PayTypeInfo2?) {
        if (info == null) {
            return
        }
        // Choosing a non-credit method clears only the first chosen credit method in each copy.
        if (info.paymentType != "creditpay") {
            methodList.firstOrNull { it.paymentType == "creditpay" }
                ?.pay_type_data?.credit_pay_methods
                ?.firstOrNull { it.choose }
                ?.choose = false
            methodAdapter?.notifyDataSetChanged()
            CashierDataHolder.getCheckoutResponse().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }
                ?.pay_type_data?.credit_pay_methods
                ?.firstOrNull { it.choose }
                ?.choose = false
            return
        }
        val chosenMethod = methodList.firstOrNull { it.paymentType == "creditpay" }
            ?.pay_type_data?.credit_pay_methods
            ?.firstOrNull { it.choose }
        // With credit pay chosen and no installment selected yet, the entries with installment "1"
        // become chosen. Example: installments ["3","1","6"] choose index 1 and record
        // buildSelectedInstallment(ctx, 1, 3). If an installment is already chosen, nothing
        // changes.
        if (chosenMethod == null) {
            methodList.firstOrNull { it.paymentType == "creditpay" }
                ?.pay_type_data?.credit_pay_methods
                ?.forEachIndexed { index, creditMethod ->
                    creditMethod.choose = creditMethod.installment == "1"
                    if (creditMethod.installment == "1") {
                        val ctx = context
                        val creditMethods = methodList.firstOrNull { it.paymentType == "creditpay" }
                            ?.pay_type_data?.credit_pay_methods
                        CashierDataHolder.setSelectedInstallment(
                            CashierDataHolder.buildSelectedInstallment(ctx, index, creditMethods!!.size)
                        )
                    }
                }
            methodAdapter?.notifyDataSetChanged()
            CashierDataHolder.getCheckoutResponse().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                .firstOrNull { it.sub_pay_type == "credit_pay" }
                ?.pay_type_data?.credit_pay_methods
                ?.forEachIndexed { _, creditMethod ->
                    creditMethod.choose = creditMethod.installment == "1"
                }
        }
    }

    /**
     * After 500 ms on the main looper, re-enables method clicks and clears every loading flag,
     * unless the activity is finishing. Both error paths call it to undo the lock set in
     * onMethodChanged.
     */
    @SuppressLint("CJPostDelayLeakDetector")
    fun resetLoadingStateDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity?.isFinishing == true) {
                return@postDelayed
            }
            counterParams?.isMethodClickable = true
            for (item in methodList) {
                item.isShowLoading = false
            }
            methodAdapter?.submitList(methodList)
        }, 500L)
    }

    /**
     * The order matters: showStyle must be read before the wrapper is chosen, and the wrapper must
     * exist before initHeaderViews takes its RecyclerView and creates methodAdapter.
     */
    override fun initViews(root: View) {
        showStyle = CashierDataHolder.cashDeskResponse?.let { it.data.cashdesk_show_conf.show_style } ?: 0
        combineType = listener?.getCombineType()
        methodPresenter = StyleAdapterFactory.getMethodWrapper(root, showStyle)
        methodPresenter?.setCombineType(combineType)
        initHeaderViews()
        prevSelectedTitle = counterParams?.lastSelectedMethod?.title ?: ""
    }

    override fun initData(root: View?, bundle: Bundle?) {}

    /**
     * The initial load runs in this order: refresh the wrapper, rebuild the list, submit it,
     * schedule the post-layout check, then bind through the wrapper.
     */
    override fun initListeners() {
        methodPresenter?.refreshData(CashierDataHolder.cashDeskResponse)
        convertWrapToMethods()
        methodAdapter?.submitList(methodList)
        checkListAfterLayout()
        loadPaymentMethods()
    }

    /**
     * When isInsufficient is true, marks the tip shown and removes the current header if the list
     * has any; it then rebuilds the list like initListeners but skips loadPaymentMethods.
     */
    fun refreshMethodList(isInsufficient: Boolean) {
        if (isInsufficient) {
            counterParams?.insufficientTipShown = true
            if ((recyclerView?.headerViewsCount ?: 0) > 0) {
                headerView?.let {
                    recyclerView?.removeHeaderView(it)
                }
            }
        }
        methodPresenter?.refreshData(CashierDataHolder.cashDeskResponse)
        convertWrapToMethods()
        methodAdapter?.submitList(methodList)
        checkListAfterLayout()
    }

    override fun createModel(): ModelInterface? = TradeModel()

    /**
     * The adapter listener is attached only if methodAdapter already exists when this runs.
     */
    override fun initPresenter(root: View?) {
        methodPresenter?.bindListeners()
        methodAdapter?.setOnMethodAdapterListener(object : PaymentMethodAdapter.MethodListener {
            // Ignored while clicks are locked. Otherwise it checks the item, stores it as
            // lastSelectedMethod, syncs installments, tells the host and reports the click.
            override fun onMethodSelected(type: PayTypeInfo2) {
                if (counterParams?.isMethodClickable == false) return

                selectMethod(type)
                counterParams?.lastSelectedMethod = type
                updateInstallmentChoice(type)
                listener?.onMethodSelected()
                reportMethodClick(type)
            }

            // Locks further clicks until a later reset, stores the card info, and records the
            // method as unionPayMethod only for card_type_name "UPYSFBANK", clearing it otherwise.
            override fun onMethodChanged(type: PayTypeInfo2) {
                if (counterParams?.isMethodClickable == false) return
                counterParams?.isMethodClickable = false
                counterParams?.updateCardInfo(type.card_add_ext, type.front_bank_code, type.card_type_name)
                if (type.card_type_name == "UPYSFBANK") {
                    counterParams?.unionPayMethod = type
                } else {
                    counterParams?.unionPayMethod = null
                }
                setMethodLoading(type)

                val queryParams = HashMap<String, String>()
                // Only the BalanceAndBankCard and IncomeAndBankCard combine types use the combine
                // scene together with combine_type; any other type, including null, uses the
                // new-card scene.
                if (listOf(
                        ICJPayCombineService.CombineType.BalanceAndBankCard,
                        ICJPayCombineService.CombineType.IncomeAndBankCard
                    )
                        .contains(combineType)
                ) {
                    queryParams["scene"] = "Pre_Pay_Combine"
                    queryParams["combine_type"] = combineType?.type ?: ""
                } else {
                    queryParams["scene"] = "Pre_Pay_NewCard"
                }
                queryParams["pay_type"] = "bytepay"
                queryParams["card_no"] = type.card_no

                // promotion_process is sent only when the promotion JSON is non-empty.
                val promoJson = PayTypeFactory.getPromotionProcessJson(CashierDataHolder.cashDeskResponse)
                if (!TextUtils.isEmpty(promoJson)) {
                    queryParams["promotion_process"] = promoJson
                }

                presenter?.queryTrade(queryParams)
                reportMethodClick(type)
                reportAddCardClick("收银台二级页底部", type)
            }
        })
    }

    /**
     * Resets the flag so that a later instance can show the card-insufficient header again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CashierDataHolder.isInsufficientCheckEnabled = false
    }

    /**
     * Exactly the items equal to method show loading and all others are cleared; a method that is
     * not in the list clears every item.
     */
    fun setMethodLoading(method: PayTypeInfo2) {
        for (type in methodList) {
            type.isShowLoading = false
            if (type == method) {
                type.isShowLoading = true
            }
        }
        methodAdapter?.submitList(methodList)
        return
    }

    /**
     * Leaves only the items equal to method checked, so a method missing from the list unchecks
     * every item.
     */
    private fun selectMethod(method: PayTypeInfo2) {
        for (type in methodList) {
            type.isChecked = false
            if (type == method) {
                type.isChecked = true
            }
        }
        methodAdapter?.submitList(methodList)
        return
    }

    /**
     * Disables every union-pay item, then moves only the last one found to the end. Example: [U,
     * A, B] becomes [A, B, U]. The list is resubmitted only when some item moved.
     */
    fun disableUnionPayCards() {
        var unionIndex = -1
        methodList.forEachIndexed { index, type ->
            if (type.isUnionPay()) {
                type.disableUnionPayBindCard(context?.getString(R.string.cj_pay_no_available_union_pay_card))
                unionIndex = index
            }
        }
        if (unionIndex != -1) {
            val unionCard = methodList.removeAt(unionIndex)
            methodList.add(unionCard)
            methodAdapter?.submitList(methodList)
        }
        return
    }

    /**
     * An exception while building params is swallowed, and the event is still sent with whatever
     * fields were already put.
     */
    private fun reportAddCardClick(
        source: String,
        method: PayTypeInfo2
    ) {
        val params = JSONObject()
        try {
            params.put("from", source)
            params.put("method", "addcard")
            params.put(
                "activity_info",
                VoucherReportUtils.buildVoucherInfoJson(method, methodPresenter?.getBankCode(method))
            )
            params.put("addcard_info", method.title)
        } catch (e: Exception) {
        }
        CashierParams.reportEvent("wallet_cashier_add_newcard_click", params)
        return
    }

    /**
     * error_info gets a fixed message when fromInsufficientCheck is true, otherwise the host's
     * non-empty error_message, and is left out when neither applies.
     */
    fun reportBackClick(fromInsufficientCheck: Boolean) {
        val params = JSONObject()
        try {
            val errorInfo = listener?.getErrorInfo()
            if (fromInsufficientCheck) {
                params.put("error_info", "\u94f6\u884c\u5361\u4f59\u989d\u4e0d\u8db3")
            } else if (!TextUtils.isEmpty(errorInfo?.error_message)) {
                params.put("error_info", errorInfo?.error_message)
            }
        } catch (e: Exception) {
        }
        CashierParams.reportEvent("wallet_cashier_method_page_back_click", params)
        return
    }

    /**
     * Sends the add-card exposure event with voucher info for the given bank code.
     */
    private fun reportAddNewCardShow(
        method: PayTypeInfo2,
        bankCode: String
    ) {
        val params = JSONObject()
        try {
            params.put(
                "activity_info",
                VoucherReportUtils.buildVoucherInfoJson(method, bankCode)
            )
        } catch (e: Exception) {
        }
        CashierParams.reportEvent("wallet_cashier_add_newcard_show", params)
        return
    }

    /**
     * Stores the response in CashierDataHolder and parses pay_params.data into channel_data,
     * ignoring parse failures. It then asks the host to bind a card and passes the parsed JSON, or
     * an empty JSONObject when the data is not valid JSON.
     */
    private fun handleQueryResult(result: CloudResponse) {
        CashierDataHolder.cloudResponse = result
        try {
            result.data.pay_params.channel_data =
                JsonObjectMapper.fromJsonObject(
                    JSONObject(CashierDataHolder.cloudResponse.data.pay_params.data),
                    PaymentConfig2::class.java
                )
        } catch (e: Exception) {
        }
        listener?.gotoBindCard()
        val json = try {
            JSONObject(CashierDataHolder.cloudResponse.data.pay_params.data)
        } catch (e: Exception) {
            JSONObject()
        }

        listener?.setCheckoutResponseBean(json)
        return
    }

    /**
     * Re-enables clicks after the delay. Any type other than "single_btn_box", or an empty
     * type_cnt, shows a toast with msg; otherwise the box info opens a one-button dialog whose
     * button calls closeAll, and nothing is shown if parsing returns null.
     */
    private fun handleErrorResult(result: CloudResponse) {
        resetLoadingStateDelayed()
        if ("single_btn_box" != result.error.type) {
            ViewUtils.showToast(context, result.error.msg)
            return
        }
        if (result.error.type_cnt.isEmpty()) {
            ViewUtils.showToast(context, result.error.msg)
            return
        }
        JsonObjectMapper.fromJson(result.error.type_cnt, SingleBtnBoxInfo::class.java)?.let { info ->
            DialogFactory.createDialog(
                DialogFactory.createBuilder(activity)
                    .setBodyText(info.body_text)
                    .setBtnText(info.btn_text)
                    .setBtnClickListener {
                        listener?.closeAll()
                    }
                    .setWidth(270)
            ).show()
        }
        return
    }

    /**
     * icon_name is mapped from the payment type and is empty for unmapped types; both add-card
     * types are reported as "addcard".
     */
    private fun reportMethodClick(method: PayTypeInfo2) {
        val params = JSONObject()
        val methodName = when (method.paymentType) {
            "quickpay" -> "\u94f6\u884c\u5361"
            "addspecificcard" -> "\u6dfb\u52a0\u94f6\u884c\u5361"
            "addnormalcard" -> "\u6dfb\u52a0\u94f6\u884c\u5361"
            "creditpay" -> "\u4fe1\u7528\u652f\u4ed8"
            "balance" -> "\u4f59\u989d"
            else -> ""
        }
        try {
            params.put("icon_name", methodName)
            params.put(
                "method",
                when (method.paymentType) {
                    "addspecificcard" -> "addcard"
                    "addnormalcard" -> "addcard"
                    else -> method.paymentType
                }
            )
            params.put(
                "activity_info",
                VoucherReportUtils.buildVoucherInfoJson(method, methodPresenter?.getBankCode(method))
            )
            // Describes the tapped entry with its adapter position, alongside the full list JSON,
            // the previous and current titles, and page_type "2".
            val selectedInfo = JSONObject()
            selectedInfo.put("support", method.status == "1")
            selectedInfo.put("unsupported_reason", method.sub_title)
            selectedInfo.put("show_name", method.title)
            selectedInfo.put("pay_type", method.paymentType)
            selectedInfo.put("index", method.adapterPosition)
            params.put("selected_byte_sub_pay", selectedInfo.toString())
            params.put("byte_sub_pay_list", buildUnavailableMethodsJson(methodList))
            params.put("prev_selected_title", prevSelectedTitle)
            params.put("curr_selected_title", method.title)
            params.put("page_type", "2")
        } catch (exception: Exception) {
        }
        CashierParams.reportEvent("wallet_cashier_choose_method_click", params)
    }

    /**
     * Implemented by the host to supply tips, error info and combine state, and to handle
     * navigation, closing and the checkout JSON from a successful query.
     */
    interface Callback2 {
        fun gotoBindCard()
        fun onMethodSelected()
        fun getErrorInfo(): TitledContentModel?
        fun closeAll()
        fun getInsufficientTip(): String
        fun isBalanceInsufficient(): Boolean
        fun isIncomeFailed(): Boolean
        fun getIncomeFailTip(): String
        fun getCombineType(): ICJPayCombineService.CombineType?
        fun getHeaderTitle(): String
        fun shouldShowHeader(): Boolean
        fun showErrorInfo(content: TitledContentModel?)
        fun setCheckoutResponseBean(jsonObject: JSONObject?)
    }

    /**
     * PAGE_NAME is the value returned by getPageName.
     */
    companion object {
        private const val PAGE_NAME = "\u652f\u4ed8\u6536\u94f6\u53f0"
    }
}
