/*
 * Binds the views of a payment confirmation page and fills them from a checkout response: product
 * name, a themed total amount, a title area and the confirm button label. renderCheckout stores
 * the response first, then resets the title, amount and button label from it. updateTotalAmount
 * and setSubmitEnabled read the stored response through getCheckoutResponse and do nothing when
 * none is stored, so renderCheckout must run before them. The title switches between a countdown
 * style (layoutLeftTime) and a centred default style (hideLoading); each one overwrites the
 * margins and gravity the other set. showLoading attaches the back and confirm click listeners.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.CJPayLoadingView
import com.android.ttcjpaysdk.integrated.counter.normal.R

class ConfirmNormalPage(contentView: View) : PayMethodView(contentView) {

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_view_integrated_confirm_normal
    }
    /**
     * Each view below is looked up once at construction, so contentView must contain every one of
     * these ids for construction to succeed.
     */
    private var rootView : RelativeLayout = contentView.findViewById(R.id.cj_pay_payment_confirm_root_view)

    private var loadingView: CJPayLoadingView = contentView.findViewById(R.id.cj_pay_activity_loading_view)
    private var loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    private var backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private var middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private var totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private var unitView: TextView = contentView.findViewById(R.id.cj_pay_unit)
    private var rightTextView: TextView = contentView.findViewById(R.id.cj_pay_right_text_view)
    private var totalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)

    private var confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_confirm)
    private var paymentListView: RecyclerView = contentView.findViewById(R.id.cj_pay_payment_list_view)
    private var confirmLoading: ProgressBar = contentView.findViewById(R.id.cj_pay_confirm_loading)
    private var productName: TextView = contentView.findViewById(R.id.cj_pay_product_name)

    /**
     * Switches the title to the countdown style: gray, 14dp, left-aligned with a computed start
     * margin.
     */
    private fun layoutLeftTime(leftTimeStr: String?) {
        middleTitle.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_153))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        var middleMarginLeft = 0f
        if (!TextUtils.isEmpty(leftTimeStr)) {
            // The width is measured after the 14dp size is applied, so it matches the text as
            // drawn; a null or empty string gives width 0.
            middleMarginLeft = middleTitle.paint.measureText(leftTimeStr)
        }
        // centre the countdown text horizontally on the screen
        var marginStartInt = (ViewUtils.getScreenWidth(context) - middleMarginLeft).toInt() / 2
        // The cast requires the title's parent to be a FrameLayout. For example, a 1080px screen
        // and 200px-wide text give a margin of (1080 - 200) / 2 = 440.
        val layoutParams = middleTitle.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(marginStartInt, 0, 0, 0)
        layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        middleTitle.text = leftTimeStr
    }


    /**
     * Colours the amount from the theme, falling back to #222222 if the theme colour is empty or
     * parsing throws, then shows the amount only when it is positive.
     */
    private fun updateTotalAmount() {
        val checkoutResponse = getCheckoutResponse() ?: return
        try {
            // Color.parseColor throws on a malformed colour string, and the catch below then
            // applies the same default as the empty case.
            if (!TextUtils.isEmpty(checkoutResponse.data.cashdesk_show_conf.theme.amount_color)) {
                totalValue.setTextColor(Color.parseColor(checkoutResponse.data.cashdesk_show_conf.theme.amount_color))
                unitView.setTextColor(Color.parseColor(checkoutResponse.data.cashdesk_show_conf.theme.amount_color))
            } else {
                totalValue.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValue.setTextColor(Color.parseColor("#222222"))
            unitView.setTextColor(Color.parseColor("#222222"))
        }
        var boldTypeface = TypefaceUtils.getBoldTypeface(context)
        if (boldTypeface != null) {
            unitView.typeface = boldTypeface
        }

        val trade_info = checkoutResponse.data.trade_info
        // A missing trade_info or an amount of 0 or less hides both the amount and its unit.
        if (trade_info != null && trade_info.amount > 0) {
            val amount = trade_info.amount
            val formattedAmount = ViewUtils.formatAmount(amount)
            totalValue.text = formattedAmount
            totalValue.visibility = View.VISIBLE
            unitView.visibility = View.VISIBLE
        } else {
            totalValue.visibility = View.GONE
            unitView.visibility = View.GONE
        }
    }

    /**
     * The response is stored first because updateTotalAmount and setSubmitEnabled read it back. A
     * null argument fails at the product-name line.
     */
    override fun renderCheckout(checkoutResponseBean: CheckoutResponse?) {
        setCheckoutResponse(checkoutResponseBean)
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        productName.text = checkoutResponseBean!!.data.trade_info.trade_name
        hideLoading()
        updateTotalAmount()
        // Passing false sets the confirm button label from the response; true would only clear it.
        setSubmitEnabled(false)
        // created only for its effect on the loading layout
        LoadingIndicator(loadingOuterLayout)
    }

    override fun onConfigChanged(newConfig: Configuration?) {
    }

    override fun getHeaderView(): View? {
        return rootView
    }

    override fun getRecyclerView(): RecyclerView? {
        return paymentListView
    }

    /**
     * Hides both loading indicators, shows the back button and restores the confirm label.
     */
    override fun refreshView() {
        loadingOuterLayout.visibility = View.GONE
        backView.visibility = View.VISIBLE
        confirmLoading.visibility = View.GONE
        setSubmitEnabled(false)
    }

    /**
     * Installs click handlers. Back marks the page as confirming, then triggers back navigation
     * only if the context resolves to an Activity. Confirm calls confirmListener when one is set.
     */
    override fun showLoading() {
        backView.SafeOnClickListener {
            context?:return@SafeOnClickListener
            setConfirming(true)
            context?.let {
                val activity: Activity = ContextUtils.getActivity(it) ?: return@let
                activity.onBackPressed()
            }
        }

        confirmButton.SafeOnClickListener {
            confirmListener?.onConfirm()
        }
    }

    override fun shouldShowLoading(): Boolean {
        return true
    }

    override fun setCountdownTime(time: String) {
        layoutLeftTime(time)
    }

    /**
     * Shows or hides the outer loading overlay.
     */
    override fun setLoadingVisible(show: Boolean) {
        if (show) {
            loadingOuterLayout.visibility = View.VISIBLE
        } else {
            loadingOuterLayout.visibility = View.GONE
        }
    }

    /**
     * Despite taking a confirm flag, this only shows or hides the back button.
     */
    override fun setConfirmEnabled(enable: Boolean) {
        if (enable) {
            backView.visibility = View.VISIBLE
        } else {
            backView.visibility = View.GONE
        }
    }

    /**
     * Enables or disables the confirm button itself.
     */
    override fun setBankCardEnabled(enable: Boolean) {
        confirmButton.isEnabled = enable
    }

    /**
     * Restores the default centred title: black, 17dp, with no margins. The text is the shared
     * title when it is non-empty, otherwise the payment string.
     */
    override fun hideLoading() {
        val layoutParams = middleTitle.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        middleTitle.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        if (!TextUtils.isEmpty(ShareData.titleInfo?.titleStr)) {
            middleTitle.text = ShareData.titleInfo?.titleStr
        } else {
            middleTitle.text = StringResourceUtils.helper.format(
                    context.resources.getString(R.string.cj_pay_payment)
            )
        }
    }

    /**
     * Shows or hides the small progress bar beside the confirm button.
     */
    override fun setButtonEnabled(enable: Boolean) {
        if (enable) {
            confirmLoading.visibility = View.VISIBLE
        } else {
            confirmLoading.visibility = View.GONE
        }
    }

    /**
     * Returns early without a context or a stored response, so calls before renderCheckout leave
     * the button unchanged. True clears the label; false chooses one as traced below.
     */
    override fun setSubmitEnabled(enable: Boolean) {
        if (context == null ||  getCheckoutResponse() == null) {
            return
        }

        if (enable) {
            confirmButton.text = ""
        } else {
            val checkoutResponse = getCheckoutResponse()
            // Codes 3 and 4 use the add-bank-card text. Every other code, including 2, uses the
            // configured description or else the default confirm text; for example, code 2 with an
            // empty description shows cj_pay_confirm.
            val confirmBtnDesc  = when(getPayTypeCode()) {
                3, 4  -> {
                    context!!.resources.getString(R.string.cj_pay_add_bank_card)
                }
                2 ->{
                    if (TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc)){
                        context!!.resources.getString(R.string.cj_pay_confirm)
                    }else{
                        checkoutResponse.data.cashdesk_show_conf.confirm_btn_desc
                    }
                }
                else -> {
                    if (TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc)){
                        context!!.resources.getString(R.string.cj_pay_confirm)
                    }else{
                        checkoutResponse.data.cashdesk_show_conf.confirm_btn_desc
                    }
                }
            }
            confirmButton.text = confirmBtnDesc
            // This check reads ShareData's response rather than the stored one. When sign-and-pay
            // applies, it overrides whichever label was chosen above.
            if (ShareData.checkoutResponseBean.data.isSignAndPay()) {
                confirmButton.text = context.resources.getString(R.string.cj_pay_integrated_counter_confirm_pay_signed)
            }
        }
    }
}
