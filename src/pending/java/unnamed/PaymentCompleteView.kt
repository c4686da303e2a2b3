/*
 * Drives a payment-result page that moves from a loading state to one of several result states
 * through the BaseCounterPage callbacks. onLoading shows the loading views; the outcome callbacks
 * (onSuccess, onFailed, onTimeout, onTimeoutWithCashdesk, onNetworkError, onError) all reach
 * updateStatus with a numeric type, which picks the icon, color, text, button and detail line.
 * Network errors and most error codes retry through requestThrottle until its limit is reached,
 * then show the processing state. After success, a remaining time from the cash desk config
 * decides whether the page exits at once, after a delay, or stays. All views are looked up once,
 * at construction, under two root layouts in contentView.
 */
package unnamed

import android.app.Activity
import android.graphics.Typeface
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

open class PaymentCompleteView(contentView: View, private val resId: Int) :
    BaseCounterPage(contentView, resId) {
    /**
     * Root of the normal loading and result layout. The fields down to detailInfoView are found
     * inside it, and each cast is to a non-null type, so a missing id fails at construction.
     */
    private val rootView =
            contentView.findViewById(R.id.cj_pay_payment_complete_root_view) as LinearLayout
    private val backButton =
            rootView.findViewById(R.id.cj_pay_back_view) as ImageView
    private val titleView =
            rootView.findViewById(R.id.cj_pay_middle_title) as TextView
    private val statusLayout =
            rootView.findViewById(R.id.cj_pay_status_layout) as LinearLayout
    private val statusIconLayout =
            rootView.findViewById(R.id.cj_pay_status_icon_layout) as FrameLayout
    private val statusIcon =
            rootView.findViewById(R.id.cj_pay_status_icon) as ImageView
    private val statusTextLayout =
            rootView.findViewById(R.id.cj_pay_status_text_layout) as LinearLayout
    private val statusText =
            rootView.findViewById(R.id.cj_pay_status_view) as TextView
    private val statusButton =
            rootView.findViewById(R.id.cj_pay_status_button) as CJPayCustomButton
    private val statusButtonShadow =
            rootView.findViewById(R.id.cj_pay_status_button_shadow) as TextView
    private val loadingOuterLayout =
            rootView.findViewById(R.id.cj_pay_loading_outer_layout) as FrameLayout
    private val loadingLayout =
            rootView.findViewById(R.id.cj_pay_loading_layout) as LinearLayout
    private val totalUnitView =
            rootView.findViewById(R.id.cj_pay_total_unit) as TextView
    private val totalValueView =
            rootView.findViewById(R.id.cj_pay_total_value) as TextView
    private val detailInfoView =
            rootView.findViewById(R.id.cj_pay_detail_info) as TextView

    /**
     * Second root, used only by showIndependentLoading. It repeats the back, title and loading
     * ids, so these lookups are scoped to this root to get its own copies and not the ones under
     * rootView.
     */
    private val independentRootView =
            contentView.findViewById(R.id.cj_pay_independent_loading_root_view) as LinearLayout
    private val independentBackButton =
            independentRootView.findViewById(R.id.cj_pay_back_view) as ImageView
    private val independentTitleView =
            independentRootView.findViewById(R.id.cj_pay_middle_title) as TextView
    /**
     * Same id as loadingLayout, but cast to FrameLayout because here it is found under the other
     * root.
     */
    private val independentLoadingLayout =
            independentRootView.findViewById(R.id.cj_pay_loading_layout) as FrameLayout
    private val insuranceTipsView =
            independentRootView.findViewById(R.id.bottom_insurance_view) as InsuranceTipsView

    /**
     * Calls completeListener.onFinish after 1500 ms unless the context is gone or the activity is
     * finishing by then. The context must be an Activity for the cast.
     */
    private fun scheduleCompleteCallback() {
        rootView.postDelayed({
            if (this.context == null || (this.context as Activity).isFinishing) {
                return@postDelayed
            }
            completeListener?.onFinish()
        }, 1500)
    }

    /**
     * Presses back on the host activity after time milliseconds, with the same finishing guard;
     * onSuccess passes remain_time_s times 1000.
     */
    private fun scheduleBackPress(time: Long) {
        rootView.postDelayed({
            if (this.context == null || (this.context as Activity).isFinishing) {
                return@postDelayed
            }

            if (this.context != null) {
                (this.context as Activity).onBackPressed()
            }
        }, time)
    }

    /**
     * Besides enabling the status button and making it visible, this applies the bold typeface to
     * the amount unit view when TypefaceUtils returns one.
     */
    private fun updateConfirmButton(isEnable: Boolean) {
        if (statusButton == null) {
            return
        }
        val boldFont: Typeface? = TypefaceUtils.getBoldTypeface(getContext())
        if (boldFont != null) {
            totalUnitView.typeface = boldFont
        }

        statusButton.isEnabled = isEnable
        statusButton.visibility = View.VISIBLE
    }

    /**
     * The 100f is in dp and is converted to pixels for the top padding of the in-page loading
     * layout.
     */
    private fun showLoadingView() {
        showIndependentLoading(true)
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        loadingOuterLayout.setPadding(0, ViewUtils.dpToPx(context, 100f), 0, 0)
    }

    /**
     * Does nothing unless both style checks pass, so in other styles loading stays inside
     * rootView. When true, rootView is swapped for independentRootView, whose back button is
     * hidden and whose loading layout gets a LoadingIndicator. When false, the swap is undone,
     * which updateStatus does before drawing any result.
     */
    private fun showIndependentLoading(isShow: Boolean) {
        if (CashierDataHolder.isNewStyle() && CashdeskStyleHelper.isShowStyle6Or7()) {
            if (isShow) {
                setGone(rootView)
                setVisible(independentRootView)
                setGone(independentBackButton)
                setVisible(independentLoadingLayout)

                // A non-empty title from CashierDataHolder wins; otherwise the payment string
                // resource goes through StringResourceUtils.resolve.
                independentTitleView.text =
                        if (!TextUtils.isEmpty(CashierDataHolder.titleInfo?.titleStr)) CashierDataHolder.titleInfo?.titleStr
                        else StringResourceUtils.resolve(context.resources.getString(R.string.cj_pay_payment))

                // The returned instance is not stored.
                LoadingIndicator(independentLoadingLayout)
            } else {
                setVisible(rootView)
                setGone(independentRootView)
            }
        }
    }

    /**
     * Always hides the amount views, so only the non-success branches call it. When
     * cashierResponse is null, as it can be for type 5, it stops after hiding them; otherwise it
     * shows a non-empty trade_status_desc_msg in gray or hides the detail line.
     */
    private fun updateDetailInfo() {
        totalValueView.visibility = View.GONE
        totalUnitView.visibility = View.GONE
        if (detailInfoView == null || cashierResponse == null) {
            return
        }
        if (!TextUtils.isEmpty(cashierResponse!!.data.trade_info.trade_status_desc_msg)) {
            detailInfoView.text = cashierResponse!!.data.trade_info.trade_status_desc_msg
            detailInfoView.setTextColor(detailInfoView.context.resources.getColor(R.color.cj_pay_color_gray_153))
            detailInfoView.visibility = View.VISIBLE
        } else {
            detailInfoView.visibility = View.GONE
        }
    }

    /**
     * Used for the processing case matched in updateStatus. It swaps the icon, hides the status
     * text, button and shadow, and puts two resource strings joined by a newline in the detail
     * line.
     */
    private fun showNotSuccessStatus() {
        this.statusIcon.setImageResource(R.drawable.cj_pay_cry_face_icon)
        this.statusTextLayout.visibility = View.GONE
        this.statusButton.visibility = View.GONE
        this.statusButtonShadow.visibility = View.GONE
        detailInfoView?.run {
            if (this.context != null) {
                this.text =
                    this.context.resources.getString(R.string.cj_pay_query_result_not_success) + "\n" + this.context.resources.getString(
                        R.string.cj_pay_going_to_confirm
                    )
                this.setTextColor(this.context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                this.visibility = View.VISIBLE
            }
        }
    }

    // type: 1 success, 2 processing, 3 timeout, 4 failed, 5 network timeout
    private fun updateStatus(type: Int, isDefaultBackToCashDesk: Boolean, isShowStatusButton: Boolean) {
        // Only type 5 may run without a cashierResponse, because the other branches read trade
        // info; type 1, for example, dereferences it with !! for the amount. Each branch ends at
        // onStatusShown and the back button.
        if (cashierResponse == null && type != 5) {
            return
        }
        if (context == null) {
            return
        }

        // The independent screen must be swapped back first, since every result is drawn inside
        // rootView.
        showIndependentLoading(false)

        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE

        when (type) {
            // success
            1 -> {
                setPageStyle("half")
                showStatus(
                    R.drawable.cj_pay_icon_pay_succeed,
                    R.color.cj_pay_color_green,
                    context.resources.getString(R.string.cj_pay_integrated_succeed),
                    isDefaultBackToCashDesk,
                    isShowStatusButton
                )
                // With show_new_loading on, the static icon set by showStatus is replaced by an
                // animated drawable that is started here; the cast requires that resource to be an
                // AnimationDrawable.
                if (CJPaySettingsManager.getInstance().settings.show_new_loading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    (statusIcon.drawable as AnimationDrawable).start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_green))
                }
                // The amount is shown only when positive; for example, an amount of 0 hides both
                // amount views.
                if (cashierResponse!!.data.trade_info.amount > 0) {
                    totalValueView.text = ViewUtils.formatAmount(cashierResponse!!.data.trade_info.amount)
                    totalValueView.visibility = View.VISIBLE
                    totalUnitView.visibility = View.VISIBLE
                } else {
                    totalValueView.visibility = View.GONE
                    totalUnitView.visibility = View.GONE
                }
            }

            // processing
            2 -> {
                // A processing result with ptcode "wx" and trade type "MWEB" is shown as
                // not-success and ends through completeListener after 1.5 s. Any other processing
                // result gets the blue processing status plus the detail line.
                if (context != null && cashierResponse?.data?.trade_info?.ptcode == "wx" && CashierDataHolder.cloudResponse?.data?.pay_params?.trade_type == "MWEB") {
                    showNotSuccessStatus()
                    scheduleCompleteCallback()
                } else {
                    showStatus(
                        R.drawable.cj_pay_icon_pay_processing,
                        R.color.cj_pay_color_blue_4c99f3,
                        context.resources.getString(R.string.cj_pay_integrated_processing),
                        isDefaultBackToCashDesk,
                        isShowStatusButton
                    )
                    updateDetailInfo()
                }
            }

            // timeout
            3 -> {
                // Reached from onTimeoutWithCashdesk, which asks for the status button to be
                // shown.
                showStatus(
                    R.drawable.cj_pay_icon_pay_timeout,
                    R.color.cj_pay_color_orange,
                    context.resources.getString(R.string.cj_pay_integrated_timeout),
                    isDefaultBackToCashDesk,
                    isShowStatusButton
                )
                updateDetailInfo()
            }

            // failed
            4 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_failed,
                    R.color.cj_pay_color_red,
                    context.resources.getString(R.string.cj_pay_integrated_failed),
                    isDefaultBackToCashDesk,
                    isShowStatusButton
                )
                updateDetailInfo()
            }

            // network timeout
            5 -> {
                // This branch sets the icon, color and text itself instead of calling showStatus,
                // and it always shows the button and shadow. The click reports the button label to
                // pageCallback.
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_orange))
                statusText.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.run {
                    this.text = context.resources.getString(R.string.cj_pay_i_know)
                    this.visibility = View.VISIBLE
                    setSafeOnClickListener l@{
                        pageCallback?.onResult(statusButton.text.toString())
                    }
                }

                updateDetailInfo()
            }
        }
        // An unmatched type also reaches here, with the loading hidden and the status layout shown
        // but not filled.
        onStatusShown()
        backButton.visibility = View.VISIBLE
    }

    /**
     * The title is refreshed on each show because updateTitle reads CashierDataHolder at call
     * time.
     */
    override fun onShow() {
        updateTitle()
    }

    override fun onLoading() {
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        statusButton.isEnabled = true
        updateConfirmButton(true)
        showLoadingView()
    }

    /**
     * remain_time_s decides the exit. For example, 3 presses back after 3000 ms and 0 presses back
     * at once; a missing cash desk response, mapped to -1, or any negative value keeps the page
     * open.
     */
    override fun onSuccess() {
        updateStatus(1, false, false)

        val resultPageShow = CashierDataHolder.cashDeskResponse?.let { it.data.cashdesk_show_conf.remain_time_s.toInt() }
                ?: -1
        if (resultPageShow > 0) {
            scheduleBackPress((resultPageShow * 1000).toLong())
        } else if (resultPageShow == 0) {
            if (this.context != null) {
                (this.context as Activity).onBackPressed()
            }
        }
    }

    override fun onEmptyResult() {
    }

    override fun onEmptyAction() {

    }

    /**
     * For "GW400008", no result state is drawn: the code marks the status as shown, calls
     * withCode(108) on CashierManager and registers handlers. Every other code takes the same
     * retry path as onNetworkError.
     */
    override fun onError(errorCode: String) {
        when (errorCode) {
            "GW400008" -> {
                onStatusShown()
                CashierManager.getInstance().withCode(108)
                ServiceRegistrar.registerHandlers()
            }
            else -> {
                // Once the throttle reports its limit, retrying stops and processing is shown with
                // its button; until then another attempt is scheduled. A null throttle does
                // neither.
                if (requestThrottle?.isLimitReached() == true) {
                    updateStatus(2, false, true)
                } else {
                    requestThrottle?.schedulePost()
                }
            }
        }
    }

    override fun onFailed() {
        updateStatus(4, false, false)
    }

    override fun onNetworkError() {
        if (requestThrottle?.isLimitReached() == true) {
            updateStatus(2, false, true)
        } else {
            requestThrottle?.schedulePost()
        }
    }

    override fun onTimeout() {
        updateStatus(5, false, false)
    }

    override fun onTimeoutWithCashdesk() {
        updateStatus(3, true, true)
    }

    override fun onLoadingChanged(isShow: Boolean) {

    }

    /**
     * The back button only reports a fixed label to pageCallback; it does not close the page
     * itself.
     */
    override fun setBackListener() {
        backButton.setSafeOnClickListener l@{
            pageCallback?.onResult("返回")
        }
    }

    /**
     * Open for subclasses. Without a non-empty title in the holder, it falls back to the payment
     * result string.
     */
    open fun updateTitle() {
        titleView.text =
                if (!TextUtils.isEmpty(CashierDataHolder.titleInfo?.titleStr)) CashierDataHolder.titleInfo?.titleStr
                else context.resources.getString(R.string.cj_pay_integrated_payment_result)
    }

    /**
     * Shared by types 1 to 4. The context null check comes after the icon and background are set,
     * so only the text, button label and listener are skipped when it fails. The button always
     * gets a listener that reports its label to pageCallback, but it and its shadow are visible
     * only when isShowStatusButton is true.
     */
    open fun showStatus(
        iconResId: Int, iconBgColorId: Int, defaultStatusStr: String,
        isDefaultBackToCashDesk: Boolean, isShowStatusButton: Boolean
    ) {
        statusIcon.setImageResource(iconResId)
        statusIconLayout.setBackgroundColor(context.resources.getColor(iconBgColorId))
        if (this.context == null) {
            return
        }
        statusText.text = defaultStatusStr
        statusButton.text = context.resources.getString(R.string.cj_pay_i_know)

        statusButton.setSafeOnClickListener {
            pageCallback?.onResult(statusButton.text.toString())
        }

        if (isShowStatusButton) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }
}
