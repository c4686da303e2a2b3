/*
 * Drives a payment result page that starts in a loading state and later shows one of five result
 * states as the base ResultPageView's callbacks fire. The constructor looks up every view once
 * from the content view, within two view trees: the main root and an independent loading root,
 * which toggleIndependentLoading swaps only when two global flags both hold. onQueryError,
 * onPayFinished, onRetry, onCancel, onBackPressed2 and onResultClosed map, some only under
 * conditions, onto showResultStatus with a type code. showResultStatus hides loading, fills the
 * status block (mostly through showStatusView), stops querying and reveals the back button.
 * Buttons report their text to completeWrapperListener, and delayed tasks posted on rootView later
 * either finish the page or press back on the host Activity.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView
import com.android.ttcjpaysdk.integrated.counter.R

class PaymentResultView(contentView: View, resId: Int) : ResultPageView(contentView, resId) {
    private var rootView: LinearLayout? = null
    private var middleTitle: TextView? = null
    private var backView: ImageView? = null
    private var statusLayout: LinearLayout? = null
    private var statusIconLayout: FrameLayout? = null
    private var statusIcon: ImageView? = null
    private var statusTextLayout: LinearLayout? = null
    private var statusText: TextView? = null
    private var statusButton: CJPayCustomButton? = null
    private var statusButtonShadow: TextView? = null
    private var loadingOuterLayout: FrameLayout? = null
    private var loadingLayout: LinearLayout? = null
    private var totalUnit: TextView? = null
    private var totalValue: TextView? = null
    private var detailInfo: TextView? = null

    /**
     * A second view tree under the same content view; its children are found by the same ids as
     * the main root's, so looking them up through independentLoadingRootView is what keeps the two
     * sets apart.
     */
    private var independentLoadingRootView: LinearLayout? = null
    private var independentLoadingLayout: FrameLayout? = null
    private var independentBackView: ImageView? = null
    private var independentMiddleTitle: TextView? = null

    private var bottomInsuranceView: InsuranceTipsView? = null

    private val contentResId = resId

    init {
        // Both roots are dereferenced with !!, so construction throws if either id is missing from
        // the layout; each child is searched for only inside its own root.
        rootView = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
        backView = rootView!!.findViewById(R.id.cj_pay_back_view)
        middleTitle = rootView!!.findViewById(R.id.cj_pay_middle_title)
        statusLayout = rootView!!.findViewById(R.id.cj_pay_status_layout)
        statusIconLayout = rootView!!.findViewById(R.id.cj_pay_status_icon_layout)
        statusIcon = rootView!!.findViewById(R.id.cj_pay_status_icon)
        statusTextLayout = rootView!!.findViewById(R.id.cj_pay_status_text_layout)
        statusText = rootView!!.findViewById(R.id.cj_pay_status_view)
        statusButton = rootView!!.findViewById(R.id.cj_pay_status_button)
        statusButtonShadow = rootView!!.findViewById(R.id.cj_pay_status_button_shadow)
        loadingOuterLayout = rootView!!.findViewById(R.id.cj_pay_loading_outer_layout)
        loadingLayout = rootView!!.findViewById(R.id.cj_pay_loading_layout)
        totalUnit = rootView!!.findViewById(R.id.cj_pay_total_unit)
        totalValue = rootView!!.findViewById(R.id.cj_pay_total_value)
        detailInfo = rootView!!.findViewById(R.id.cj_pay_detail_info)

        independentLoadingRootView = contentView.findViewById(R.id.cj_pay_independent_loading_root_view)
        independentBackView = independentLoadingRootView!!.findViewById(R.id.cj_pay_back_view)
        independentMiddleTitle = independentLoadingRootView!!.findViewById(R.id.cj_pay_middle_title)
        independentLoadingLayout = independentLoadingRootView!!.findViewById(R.id.cj_pay_loading_layout)

        bottomInsuranceView = independentLoadingRootView!!.findViewById(R.id.bottom_insurance_view)
    }

    /**
     * Posts a task that runs 1500 ms later on rootView's queue; it does nothing if the context is
     * null or the Activity is finishing, and otherwise calls onFinish on whatever completeListener
     * is set when the task runs, not when it was scheduled. The context is cast to Activity, so it
     * must be one.
     */
    private fun scheduleAutoClose() {
        rootView!!.postDelayed(Runnable {
            if (context == null || (context as Activity).isFinishing) {
                return@Runnable
            }
            val completeCallback = completeListener
            completeCallback?.onFinish()
        }, 1500)
    }

    /**
     * Uses the same guard as scheduleAutoClose, but after the caller's delay in milliseconds it
     * sends a back press to the host Activity; onResultClosed passes remaining seconds times 1000,
     * so 3 s becomes 3000 ms.
     */
    private fun scheduleBackPress(time: Long) {
        rootView!!.postDelayed(Runnable {
            if (context == null || (context as Activity).isFinishing) {
                return@Runnable
            }

            if (context != null) {
                (context as Activity).onBackPressed()
            }
        }, time)
    }

    /**
     * Returns without any change when the button was not found; otherwise it applies FontLoader's
     * typeface to totalUnit when one is returned, then enables the button and makes it visible.
     */
    private fun updateButtonState(isEnable: Boolean) {
        if (statusButton == null) {
            return
        }

        val typeface = FontLoader.getTypeface(context)
        if (typeface != null) {
            totalUnit!!.typeface = typeface
        }
        statusButton!!.setEnabled(isEnable)
        statusButton!!.setVisibility(View.VISIBLE)
    }

    /**
     * Called from onBindData: it first switches to the independent loading tree when the flags
     * allow, then shows the main loading layouts with a 100 dp top padding, converted to pixels
     * for the current screen density.
     */
    private fun showLoading() {
        toggleIndependentLoading(true)
        loadingOuterLayout!!.visibility = View.VISIBLE
        loadingLayout!!.visibility = View.VISIBLE
        loadingOuterLayout!!.setPadding(
            0, CJPayBasicUtils.dip2px(context, 100f), 0, 0
        )
    }

    /**
     * Does nothing unless CashierState.isJhResultPageStyle() and CJPayAbConfig.isEnabled() are
     * both true; in that case true shows the independent tree in place of rootView, and false
     * brings rootView back.
     */
    private fun toggleIndependentLoading(isShow: Boolean) {
        if (CashierState.isJhResultPageStyle() && CJPayAbConfig.isEnabled()) {
            if (isShow) {
                ClickBinder.hide(rootView)
                ClickBinder.show(independentLoadingRootView)

                // Inside the independent tree the back button stays hidden and only the loading
                // area is shown.
                ClickBinder.hide(independentBackView)
                ClickBinder.show(independentLoadingLayout)

                // Falls back to the translated cj_pay_payment string when gameCounterInfo is null
                // or its titleStr is null or empty.
                independentMiddleTitle!!.text = if (TextUtils.isEmpty(CashierState.gameCounterInfo?.titleStr)) TranslatorHolder
                    .translate(context.resources.getString(R.string.cj_pay_payment)) else CashierState.gameCounterInfo?.titleStr
                LoadingViewHelper(independentLoadingLayout)
            } else {
                ClickBinder.show(rootView)
                ClickBinder.hide(independentLoadingRootView)
            }
        }
    }

    /**
     * Hides the amount pair before anything else, so every state that calls this shows no amount.
     * It then shows the trade status description in gray when the response carries a non-empty
     * one, and hides detailInfo otherwise. With no detailInfo or no response, it returns right
     * after hiding the amount.
     */
    private fun updateTradeDesc() {
        totalValue!!.visibility = View.GONE
        totalUnit!!.visibility = View.GONE
        if (detailInfo == null || queryResponse == null) {
            return
        }
        val tradeDesc = queryResponse!!.data.trade_info.trade_status_desc_msg
        if (!TextUtils.isEmpty(tradeDesc)) {
            detailInfo!!.text = queryResponse!!.data.trade_info.trade_status_desc_msg
            detailInfo!!.setTextColor(detailInfo!!.context.resources.getColor(R.color.cj_pay_color_gray_153))
            detailInfo!!.visibility = View.VISIBLE
        } else {
            detailInfo!!.visibility = View.GONE
        }
    }

    /**
     * Replaces the status area with the cry-face icon and two resource strings joined by a
     * newline, and hides the status text, the button and its shadow. Its only caller is the ptcode
     * "wx" / "MWEB" path in showResultStatus.
     */
    private fun showQueryNotSuccess() {
        statusIcon!!.setImageResource(R.drawable.cj_pay_cry_face_icon)
        statusTextLayout!!.visibility = View.GONE
        statusButton!!.visibility = View.GONE
        statusButtonShadow!!.visibility = View.GONE

        detailInfo!!.let {
            if (it.context != null) {
                it.text = it.context.resources.getString(R.string.cj_pay_query_result_not_success) + "\n" + it.context.resources.getString(R.string.cj_pay_going_to_confirm)
                it.setTextColor(it.context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches the page to a result state. The check reads as (no response and not
     * TYPE_PAY_TIME_OUT) or no context, because every other branch reads queryResponse. For
     * example, a null response with TYPE_ERROR returns with no change, while a null response with
     * TYPE_PAY_TIME_OUT goes on.
     */
    private fun showResultStatus(
        type: Int,
        isDefaultBackToCashDesk: Boolean,
        isShowStatusButton: Boolean
    ) {
        if (queryResponse == null && type != TYPE_PAY_TIME_OUT || context == null) {
            return
        }
        // Leaves the independent tree before revealing the status block, since that block lives
        // inside rootView.
        toggleIndependentLoading(false)
        loadingOuterLayout!!.visibility = View.GONE
        statusLayout!!.visibility = View.VISIBLE
        when (type) {
            TYPE_SUCCESS -> {
                reportResultPageImp("half")
                showStatusView(R.drawable.cj_pay_icon_pay_succeed, R.color.cj_pay_color_green, context.resources.getString(R.string.cj_pay_integrated_succeed), isDefaultBackToCashDesk, isShowStatusButton)
                // With show_new_loading on, the animation resource replaces the icon that
                // showStatusView set and is started; the cast assumes this resource inflates to an
                // AnimationDrawable.
                if (SettingsStore.getInstance().getConfig().show_new_loading) {
                    statusIcon!!.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    val animationDrawable = statusIcon!!.drawable as AnimationDrawable
                    animationDrawable.start()
                } else {
                    statusIcon!!.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout!!.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.cj_pay_color_green
                        )
                    )
                }
                // The amount is shown only when it is positive; an amount of 0 hides both the
                // value and the unit.
                if (queryResponse!!.data.trade_info.amount > 0) {
                    totalValue!!.text = CJPayBasicUtils.formatAmount(
                        queryResponse!!.data.trade_info.amount
                    )
                    totalValue!!.visibility = View.VISIBLE
                    totalUnit!!.visibility = View.VISIBLE
                } else {
                    totalValue!!.visibility = View.GONE
                    totalUnit!!.visibility = View.GONE
                }
            }
            TYPE_PROCESSING -> {
                if (context != null) {
                    // An early path runs only when ptcode is "wx" and payResultInfo's trade_type
                    // is also "MWEB". It shows the message, schedules the 1.5 s auto close, stops
                    // querying and shows the back button, then returns before the shared tail.
                    val ptcode = queryResponse?.data?.trade_info?.ptcode
                    if (ptcode == "wx") {
                        val wxPaySource = CashierState.payResultInfo?.data?.pay_params?.trade_type
                        // "MWEB" trade type: result not confirmed yet, the page closes by itself
                        if (wxPaySource == "MWEB") {
                            showQueryNotSuccess()
                            scheduleAutoClose()
                            finishQuery()
                            backView!!.visibility = View.VISIBLE
                            return
                        }
                    }
                }
                // Every other processing case falls through to the usual status view plus the
                // trade description.
                showStatusView(R.drawable.cj_pay_icon_pay_processing, R.color.cj_pay_color_blue_4c99f3, context.resources.getString(R.string.cj_pay_integrated_processing), isDefaultBackToCashDesk, isShowStatusButton)
                updateTradeDesc()
            }
            TYPE_TIME_OUT -> {
                showStatusView(R.drawable.cj_pay_icon_pay_timeout, R.color.cj_pay_color_orange, context.resources.getString(R.string.cj_pay_integrated_timeout), isDefaultBackToCashDesk, isShowStatusButton)
                updateTradeDesc()
            }
            TYPE_ERROR -> {
                showStatusView(R.drawable.cj_pay_icon_pay_failed, R.color.cj_pay_color_red, context.resources.getString(R.string.cj_pay_integrated_failed), isDefaultBackToCashDesk, isShowStatusButton)
                updateTradeDesc()
            }
            // The network-timeout state fills the status views directly instead of through
            // showStatusView and always shows the button with its shadow. It is the only branch
            // that can run without a queryResponse.
            TYPE_PAY_TIME_OUT -> {
                statusIcon!!.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout!!.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_orange))
                statusText!!.text = context!!.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow!!.visibility = View.VISIBLE
                statusButton!!.text = statusButton!!.context.resources.getString(R.string.cj_pay_i_know)
                statusButton!!.visibility = View.VISIBLE
                // The listener is read at click time, and it receives the button's current text.
                ClickBinder.bind(statusButton) {
                    val completeWrapperListener = completeWrapperListener
                    completeWrapperListener?.onComplete(
                        statusButton!!.text.toString())
                }
                updateTradeDesc()
            }
        }

        // This shared tail runs for every case except the MWEB early return, including a type that
        // matches no branch: it stops querying and makes the back button visible.
        finishQuery()
        backView!!.visibility = View.VISIBLE
    }

    override fun onInitView() {
        showTitle()
    }

    /**
     * Sets the close icon and enables the button, then enters the loading state, so the page
     * starts out loading until a result callback arrives.
     */
    override fun onBindData() {
        backView!!.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        statusButton!!.setEnabled(true)
        updateButtonState(true)
        showLoading()
    }

    override fun onResumePage() {
        // Rebinds on every resume. A back click sends a fixed label string to
        // completeWrapperListener.
        ClickBinder.bind(backView) {
            val completeWrapperListener = completeWrapperListener
            completeWrapperListener?.onComplete("\u8fd4\u56de")
        }
    }

    override fun onShowLoading() {}
    override fun onHideLoading() {}
    /**
     * One specific error code stops querying, calls notifyResult with 108 and then finishes all
     * pages through AppExit. For any other code, a retryable pageController leads to the
     * processing state with the button shown, a non-retryable one is dismissed, and nothing
     * happens if there is no controller.
     */
    override fun onQueryError(errorCode: String) {
        when (errorCode) {
            "GW400008" -> {
                finishQuery()
                CJPayCallBackCenter.getInstance().notifyResult(108)
                AppExit.finishAll()
            }
            else -> {
                if (pageController != null && pageController!!.isRetryable()) {
                    showResultStatus(TYPE_PROCESSING, false, true)
                } else if (pageController != null) {
                    pageController?.dismiss()
                }
            }
        }
    }

    /**
     * Maps to the network-timeout state; that branch shows the button whatever flag is passed.
     */
    override fun onPayFinished() {
        showResultStatus(TYPE_PAY_TIME_OUT, false, false)
    }

    /**
     * Maps to the error state with the status button hidden.
     */
    override fun onRetry() {
        showResultStatus(TYPE_ERROR, false, false)
    }

    /**
     * Uses the same retry-or-dismiss choice as the generic branch of onQueryError.
     */
    override fun onCancel() {
        if (pageController != null && pageController!!.isRetryable()) {
            showResultStatus(TYPE_PROCESSING, false, true)
        } else if (pageController != null) {
            pageController!!.dismiss()
        }
    }

    override fun onLoadingChanged(isShow: Boolean) {

    }

    override fun onBackPressed2() {
        // Maps to the timeout state with the status button shown.
        showResultStatus(TYPE_TIME_OUT, true, true)
    }

    /**
     * Shows success, then acts on the cash desk's remain_time_s. A positive value schedules a back
     * press after that many seconds, so 2 becomes 2000 ms. Zero presses back at once. A missing
     * cash desk response becomes -1, and -1 or any other negative value does nothing.
     */
    override fun onResultClosed() {
        showResultStatus(TYPE_SUCCESS, false, false)
        val cashDeskResponse = CashierState.cashDeskResponse
        val remianTimeSecond = if (cashDeskResponse != null) cashDeskResponse.data.cashdesk_show_conf.remain_time_s.toInt() else -1

        if (remianTimeSecond > 0) {
            scheduleBackPress((remianTimeSecond * 1000).toLong())
        } else if (remianTimeSecond == 0 && context != null) {
            (context as Activity).onBackPressed()
        }
    }

    fun showTitle() {
        // Uses the gameCounterInfo title when it is non-empty, and the payment-result resource
        // string otherwise.
        middleTitle!!.text = if (TextUtils.isEmpty(CashierState.gameCounterInfo?.titleStr)) context.resources.getString(R.string.cj_pay_integrated_payment_result) else CashierState.gameCounterInfo?.titleStr
    }

    /**
     * Sets the icon, its background color and the status text, labels the button with
     * cj_pay_i_know, and binds it to report its text to completeWrapperListener. The button and
     * its shadow are then shown or hidden together, according to isShowStatusButton.
     */
    fun showStatusView(
        iconResId: Int,
        iconBgColorId: Int,
        defaultStatusStr: String,
        isDefaultBackToCashDesk: Boolean,
        isShowStatusButton: Boolean
    ) {
        statusIcon!!.setImageResource(iconResId)
        statusIconLayout!!.setBackgroundColor(context!!.resources.getColor(iconBgColorId))
        if (context == null) {
            return
        }
        statusText!!.text = defaultStatusStr
        statusButton!!.text = context.resources.getString(R.string.cj_pay_i_know)
        ClickBinder.bind(statusButton) {
            val completeWrapperListener = completeWrapperListener
            completeWrapperListener?.onComplete(statusButton!!.text.toString())
        }
        if (isShowStatusButton) {
            statusButton!!.visibility = View.VISIBLE
            statusButtonShadow!!.visibility = View.VISIBLE
        } else {
            statusButton!!.visibility = View.GONE
            statusButtonShadow!!.visibility = View.GONE
        }
    }

    companion object {
        // Result types handled by showResultStatus
        private val TYPE_SUCCESS = 1
        private val TYPE_PROCESSING = 2
        private val TYPE_TIME_OUT = 3
        private val TYPE_ERROR = 4
        /**
         * TYPE_PAY_TIME_OUT is the only type that showResultStatus accepts without a
         * queryResponse.
         */
        private val TYPE_PAY_TIME_OUT = 5
    }
}
