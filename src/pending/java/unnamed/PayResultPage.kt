/*
 * Shows the result screen of an integrated payment counter. The page opens in a loading state;
 * once the base page reports an outcome through one of the overridden hooks, it switches to a
 * status panel with an icon, a text, the amount, coupon and payment rows and an action button.
 * Each outcome hook passes a numeric type to showResultByType, which picks the icon, color and
 * text and usually hands off to showStatus; refreshTotalAndCoupon then fills the amount and the
 * rows from queryResponse. Query errors and confirm-pay events check requestThrottle and either
 * schedule another query or give up with a processing status. Button taps reach pageCallback keyed
 * by the button's current label, and delayed posts on completeRootView either call
 * completeCallback or press back on the hosting activity.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.android.ttcjpaysdk.integrated.counter.R

/**
 * Every view is looked up once, in property initializers, from the contentView passed in, so that
 * layout must contain each of these ids before the page is built.
 */
class PayResultPage(contentView: View, private val resId: Int) : BaseCounterPage(contentView, resId) {

    private var completeRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)

    private var backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)

    private var titleBarRootView: FrameLayout = contentView.findViewById(R.id.cj_pay_titlebar_root_view)

    private var middleTitleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)

    private var statusLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_layout)

    private var statusIconLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)

    private var statusIconView: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)

    private var statusTextView: TextView = contentView.findViewById(R.id.cj_pay_status_view)

    private var statusButton: TextView = contentView.findViewById(R.id.cj_pay_status_button)

    private var statusButtonShadow: TextView = contentView.findViewById(R.id.cj_pay_status_button_shadow)

    private var loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)

    private var loadingLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)

    private var totalUnitView: TextView = contentView.findViewById(R.id.cj_pay_total_unit)

    private var totalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_value)

    private var totalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)

    private var totalOriginalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_original_value_layout)

    private var totalOriginalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_original_value)

    private var couponAndPaymentContentLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_coupon_and_payment_content_layout)

    private var recommendFocusLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_recommend_focus_layout)

    private var recommendFocusIconView: ImageView = contentView.findViewById(R.id.cj_pay_recommend_focus_icon)

    private var recommendFocusTitleView: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_title)

    private var recommendFocusSubTitleView: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_sub_title)

    private var recommendFocusButton: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_btn)

    private var bottomBannerTipLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_bottom_banner_tip_layout)

    private var bottomBannerTipView: TextView = contentView.findViewById(R.id.cj_pay_bottom_banner_tip)

    /**
     * Rebuilds the detail rows from scratch, one inflated row per PayDescInfo, with name on the
     * left and desc on the right. An empty field hides its side of the row. A color_type of "1"
     * turns the right text red; any other value, including null, leaves it dark, and the left text
     * is gray in both cases. Clearing the container first keeps repeated refreshes from stacking
     * duplicate rows. For example, two entries give exactly two rows.
     */
    private fun showCouponAndPaymentInfo(payInfoList: ArrayList<CashierResponse.PayDescInfo>) {
        if (context == null) {
            return
        }

        couponAndPaymentContentLayout.removeAllViews()
        if (payInfoList.size > 0) {
            for (index in payInfoList.indices) {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The row is inflated without a parent, so the match-parent width comes only from
                // the layoutParams passed to addView below.
                val rootView = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_coupon_and_payment_layout, null)

                val infoStyleTextView: TextView = rootView.findViewById(R.id.cj_pay_left_title)
                val infoNameTextView: TextView = rootView.findViewById(R.id.cj_pay_right_title)

                if (!TextUtils.isEmpty(payInfoList[index].name)) {
                    infoStyleTextView.text = payInfoList[index].name
                    infoStyleTextView.visibility = View.VISIBLE
                } else {
                    infoStyleTextView.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(payInfoList[index].desc)) {
                    infoNameTextView.text = payInfoList[index].desc
                    infoNameTextView.visibility = View.VISIBLE
                } else {
                    infoNameTextView.visibility = View.GONE
                }

                if ("1" == payInfoList[index].color_type) {
                    infoStyleTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_153))
                    infoNameTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_red))
                } else {
                    infoStyleTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_153))
                    infoNameTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_34))
                }

                couponAndPaymentContentLayout.addView(rootView, layoutParams)
            }
        }
    }

    /**
     * Shows a toast that joins two strings with a full-width comma. After 1500 ms it calls
     * completeCallback.onFinish, so the confirm step takes over instead of a result panel. The
     * delayed block does nothing if the context is gone or its activity is finishing, and it casts
     * context to Activity, so the page must be hosted by one.
     */
    private fun showQueryNotSuccessToast() {
        ViewUtils.showToast(context, context.resources.getString(R.string.cj_pay_query_result_not_success) + "，" + context.resources.getString(R.string.cj_pay_going_to_confirm), Toast.LENGTH_SHORT)

        completeRootView.postDelayed({
            if (context == null || (context as Activity).isFinishing) {
                return@postDelayed
            }

            if (null != completeCallback) {
                completeCallback!!.onFinish()
            }
        }, 1500)
    }

    private fun showStatus(iconResId: Int, iconBgColorId: Int, defaultStatusStr: String
                           , isDefaultBackToCashDesk: Boolean, isShowStatusButton: Boolean) {
        statusIconView.setImageResource(iconResId)
        statusIconLayout.setBackgroundColor(context.resources.getColor(iconBgColorId))

        if (context == null) {
            return
        }
        statusTextView.text = defaultStatusStr
        statusButton.text = context.resources.getString(R.string.cj_pay_i_know)

        // The listener reads the button text at click time, so a caller that relabels the button
        // afterwards, as onPaySuccess does, changes the key pageCallback receives.
        statusButton.setSafeOnClickListener {
            if (pageCallback != null) {
                pageCallback!!.onButtonClick(statusButton.text.toString())
            }
        }

        if (isShowStatusButton) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }

    /**
     * Centers the loading block vertically by using top padding. For example, on a 2000 px screen
     * where 153 dp is 459 px, the padding is (2000 - 459) / 2 = 770 px after integer division.
     */
    private fun showLoading() {
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        val screenHeight = ViewUtils.getScreenHeight(context)
        val marginTop = (screenHeight - ViewUtils.dpToPx(context, 153f)) / 2
        loadingOuterLayout.setPadding(0, marginTop, 0, 0)
    }

    /**
     * The rows container is shown only when queryResponse has at least one payment_desc_infos
     * entry. Otherwise it is hidden, so an empty list never leaves a blank block.
     */
    private fun refreshCouponAndPaymentInfo() {
        if (null == couponAndPaymentContentLayout) {
            return
        }

        if (queryResponse != null && queryResponse!!.data.payment_desc_infos.size > 0) {
            val payInfoList = queryResponse!!.data.payment_desc_infos
            showCouponAndPaymentInfo(payInfoList)
            couponAndPaymentContentLayout.visibility = View.VISIBLE
        } else {
            couponAndPaymentContentLayout.visibility = View.GONE
        }
    }

    /**
     * After time milliseconds, presses back on the hosting activity, unless the context is null or
     * the activity is already finishing. For example, a remain_time_s of 3 gives 3000 ms.
     */
    private fun scheduleAutoBack(time: Long) {
        completeRootView.postDelayed({
            if(context == null || (context as Activity).isFinishing) {
                return@postDelayed
            }

            if (null != context) {
                (context as Activity).onBackPressed()
            }
        }, time)
    }

    /**
     * Strips the button, both amount layouts and the detail rows, leaving only the icon and text.
     * Used for the processing-after-error and network-timeout states.
     */
    private fun hideActionViews() {
        statusButton.visibility = View.GONE
        statusButtonShadow.visibility = View.GONE
        totalValueLayout.visibility = View.GONE
        totalOriginalValueLayout.visibility = View.GONE
        couponAndPaymentContentLayout.visibility = View.GONE
    }

    /**
     * Moves the title bar below the status bar by giving it a top margin equal to the status bar
     * height. The cast requires the title bar's parent to be a LinearLayout.
     */
    private fun adjustTitleBarMargin() {
        val params = titleBarRootView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(context)
        titleBarRootView.layoutParams = params
    }

    /**
     * Uses the shared titleInfo text when it is non-empty; otherwise falls back to the default
     * payment-result string.
     */
    private fun setMiddleTitle() {
        val title: String? = if (!TextUtils.isEmpty(CashierDataHolder.titleInfo?.titleStr)) {
            CashierDataHolder.titleInfo?.titleStr
        } else {
            context.resources.getString(R.string.cj_pay_integrated_payment_result)
        }

        middleTitleView.text = title
    }

    /**
     * The amount is shown only when trade_info.amount is above zero; zero or a negative value
     * hides the layout. With no queryResponse, the current visibility is left as it is.
     */
    private fun refreshTotalAmount() {
        if (queryResponse != null && totalValueView != null && totalValueLayout != null) {
            if (queryResponse!!.data.trade_info.amount > 0) {
                totalValueView.text = ViewUtils.formatAmount(queryResponse!!.data.trade_info.amount)
                totalValueLayout.visibility = View.VISIBLE
            } else {
                totalValueLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Colors the button blue when enabled and gray when disabled. It also gives the currency unit
     * view a bold typeface when one is available.
     */
    private fun setStatusButtonEnabled(isEnable: Boolean) {
        if (null == statusButton) {
            return
        }

        statusButton.isEnabled = isEnable

        val boldTypeface = TypefaceUtils.getBoldTypeface(context)

        if (null != boldTypeface) {
            totalUnitView.typeface = boldTypeface
        }

        statusButton.setTextColor(Color.parseColor(if (isEnable) "#2a90d7" else "#999999"))
    }

    private fun refreshTotalAndCoupon() {
        refreshTotalAmount()
        refreshCouponAndPaymentInfo()
    }

    /**
     * @param type type: 1 支付成功 2 支付中 3 支付超时 4 支付失败 5网络超时
     */
    private fun showResultByType(type: Int, isDefaultBackToCashDesk: Boolean, isShowStatusButton: Boolean) {
        // Type 5 is the only type allowed to go on without a queryResponse, because a network
        // timeout arrives without query data.
        if ((queryResponse == null && type != 5) || context == null) {
            return
        }

        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        // A type outside 1 to 5 matches no branch, yet the loading view is still hidden and the
        // status layout shown.
        when (type) {
            1 -> {
                val statusIconResId = R.drawable.cj_pay_icon_pay_succeed
                val statusIconBgColorId = R.color.cj_pay_color_green
                val statusTextStr = context.resources.getString(R.string.cj_pay_integrated_succeed)
                showStatus(statusIconResId, statusIconBgColorId, statusTextStr, isDefaultBackToCashDesk, isShowStatusButton)

                // With the show_new_loading setting on, the static icon is replaced by an animated
                // one that is started here. The cast requires that drawable to be frame-animation
                // based. With the setting off, the icon and color that showStatus just set are
                // applied again.
                if (CJPaySettingsManager.getInstance().settings.show_new_loading) {
                    statusIconView.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    val animationDrawable = statusIconView.drawable as AnimationDrawable
                    animationDrawable.start()
                } else {
                    statusIconView.setImageResource(statusIconResId)
                    statusIconLayout.setBackgroundColor(context.resources.getColor(statusIconBgColorId))
                }
            }
            2 -> {
                val statusIconResId = R.drawable.cj_pay_icon_pay_processing
                val statusIconBgColorId = R.color.cj_pay_color_blue_4c99f3
                val statusTextStr = context.resources.getString(R.string.cj_pay_integrated_processing)
                showStatus(statusIconResId, statusIconBgColorId, statusTextStr, isDefaultBackToCashDesk, isShowStatusButton)
            }
            3 -> {
                val statusIconResId = R.drawable.cj_pay_icon_pay_timeout
                val statusIconBgColorId = R.color.cj_pay_color_orange
                val statusTextStr = context.resources.getString(R.string.cj_pay_integrated_timeout)
                showStatus(statusIconResId, statusIconBgColorId, statusTextStr, isDefaultBackToCashDesk, isShowStatusButton)
            }
            4 -> {
                val statusIconResId = R.drawable.cj_pay_icon_pay_failed
                val statusIconBgColorId = R.color.cj_pay_color_red
                val statusTextStr = context.resources.getString(R.string.cj_pay_integrated_failed)
                showStatus(statusIconResId, statusIconBgColorId, statusTextStr, isDefaultBackToCashDesk, isShowStatusButton)
            }
            // Builds the network-timeout panel directly instead of through showStatus. The button
            // and its shadow are made visible here whatever isShowStatusButton says.
            5 -> {
                statusIconView.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_orange))
                statusTextView.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                statusButton.setSafeOnClickListener {
                    if (pageCallback != null) {
                        pageCallback!!.onButtonClick(statusButton.text.toString())
                    }
                }
            }
        }

        // Runs after every branch so the loading view never stays on top of a result.
        hideLoading()
        backView.visibility = View.VISIBLE
    }

    override fun initTitle() {
        setMiddleTitle()
    }

    /**
     * Opens the page in the loading state with a close icon on the back view. The title bar margin
     * is adjusted after the loading padding is set.
     */
    override fun onPageInit() {
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)

        setStatusButtonEnabled(true)
        showLoading()
        adjustTitleBarMargin()
    }

    /**
     * The back tap reports the literal "返回", which lets pageCallback tell it apart from the status
     * button labels.
     */
    override fun bindBackClick() {
        backView.setSafeOnClickListener {
            if (pageCallback != null) {
                pageCallback!!.onButtonClick("返回")
            }
        }
    }

    /**
     * The page keeps its own loading view, shown in onPageInit and hidden by showResultByType, so
     * these hooks do nothing.
     */
    override fun onLoadingStart() {

    }

    override fun onLoadingEnd() {

    }

    /**
     * "GW400008" closes the counter at once with result code 108 and shows no result. Any other
     * code schedules another query until the throttle reports its limit, then shows processing
     * with a button and strips the action views. With no requestThrottle, nothing happens.
     */
    override fun onQueryError(errorCode: String) {
        when (errorCode) {
            "GW400008" -> {
                hideLoading()
                CallbackCenter.getInstance().setResultCode(108)
                CounterFinisher.finish()
            }
            else -> {
                if (requestThrottle != null && requestThrottle!!.isLimitReached) {
                    showResultByType(2, isDefaultBackToCashDesk = false, isShowStatusButton = true)
                    hideActionViews()
                    return
                }

                if (requestThrottle != null) {
                    requestThrottle!!.schedulePost()
                }
            }
        }
    }

    /**
     * The network timeout shows type 5 and then hides amounts, rows and the button shadow, but the
     * button itself stays visible.
     */
    override fun onNetworkTimeout() {
        showResultByType(5, isDefaultBackToCashDesk = false, isShowStatusButton = false)
        hideActionViews()
    }

    /**
     * A failure shows type 4 without a button, then fills in the amount and detail rows.
     */
    override fun onPayFailed() {
        showResultByType(4, isDefaultBackToCashDesk = false, isShowStatusButton = false)
        refreshTotalAndCoupon()
    }

    /**
     * While retries remain, schedules another query. Once the limit is reached, a ptcode of "wx"
     * combined with a trade_type of "MWEB" leads to a toast and a deferred hand-off to
     * completeCallback. Every other case shows processing without a button, plus the amount and
     * rows.
     */
    override fun onConfirmPay() {
        if (requestThrottle != null && requestThrottle!!.isLimitReached) {
            if (context != null) {
                if (queryResponse?.data?.trade_info?.ptcode == "wx" && CashierDataHolder.cloudResponse?.data?.pay_params?.trade_type == "MWEB") {
                    showQueryNotSuccessToast()
                    return
                }
            }

            showResultByType(2, isDefaultBackToCashDesk = false, isShowStatusButton = false)
            refreshTotalAndCoupon()
            return
        }

        if (requestThrottle != null) {
            requestThrottle!!.schedulePost()
        }
    }

    override fun onStatusVisibilityChanged(isShow: Boolean) {

    }

    override fun onPayTimeout() {
        showResultByType(3, isDefaultBackToCashDesk = true, isShowStatusButton = true)
        refreshTotalAndCoupon()
    }

    /**
     * On success the back view is hidden and the button is relabeled to the completion tip. The
     * button is re-shown because showStatus was called with the button off, but its shadow stays
     * hidden.
     */
    override fun onPaySuccess() {
        showResultByType(1, isDefaultBackToCashDesk = false, isShowStatusButton = false)
        backView.visibility = View.GONE

        statusButton.visibility = View.VISIBLE
        if (context != null) {
            statusButton.text = context.resources.getString(R.string.cj_pay_integrated_result_completed_tip)
        }

        // The listener is attached again so the tap reports the completion-tip label.
        statusButton.setSafeOnClickListener {
            if (pageCallback != null) {
                pageCallback!!.onButtonClick(statusButton.text.toString())
            }
        }

        refreshTotalAndCoupon()
        val remainTime: Int
        // Without a cashDeskResponse, -1 is used, which means the page never closes by itself.
        if (CashierDataHolder.cashDeskResponse != null) {
            remainTime = CashierDataHolder.cashDeskResponse!!.data.cashdesk_show_conf.remain_time_s.toInt()
        } else {
            remainTime = -1
        }

        when {
            remainTime > 0 -> scheduleAutoBack((remainTime * 1000).toLong())
            remainTime == 0 -> {
                if(null != context) {
                    (context as Activity).onBackPressed()
                }
            }
        }
    }
}
