/*
 * Binds a checkout response to a payment confirmation screen. It looks up its views once from the
 * inflated content view, shows the trade name, amount and title, and sets the labels and click
 * handlers of the confirm and back controls. bindCheckoutData stores the response first, and the
 * amount and button-label steps read that stored field, so they do nothing before it runs. Each
 * enable toggle and showLoading drives a single view here, which is not always the one its name
 * suggests. A countdown tick moves the title to a hand-computed left margin, while hideKeyboard
 * puts it back in the centre.
 */
package unnamed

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

class CashierConfirmView(contentView: View) : PayTypeView(contentView) {
    /**
     * Every view field is looked up from contentView at construction, so the layout must contain
     * each id, or building the object fails.
     */
    private val rootLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_payment_confirm_root_view)
    private val loadingView: CJPayLoadingView = contentView.findViewById(R.id.cj_pay_activity_loading_view)
    private val loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val unitView: TextView = contentView.findViewById(R.id.cj_pay_unit)
    private val rightTextView: TextView = contentView.findViewById(R.id.cj_pay_right_text_view)
    private val totalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)
    private val confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_confirm)
    private val paymentListView: RecyclerView = contentView.findViewById(R.id.cj_pay_payment_list_view)
    private val confirmLoadingView: ProgressBar = contentView.findViewById(R.id.cj_pay_confirm_loading)
    private val productName: TextView = contentView.findViewById(R.id.cj_pay_product_name)

    override fun getExtraView(): View? = rootLayout

    override fun applyConfiguration(newConfig: Configuration?) {}

    override fun bindCheckoutData(checkoutResponseBean: CheckoutResponse?) {
        this.checkoutResponseBean = checkoutResponseBean
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        // A null response throws here, after the field has already been set to null.
        productName.text = checkoutResponseBean!!.data.trade_info.trade_name
        hideKeyboard()
        updateAmountView()
        // This runs after the response is stored because setAgreementEnabled skips all work while
        // the response is null; false writes the confirm label.
        setAgreementEnabled(false)
        // The helper is built around the loading overlay, and the result is not kept.
        LoadingViewHelper(loadingOuterLayout)
    }

    override fun getLayoutId(): Int = R.layout.cj_pay_view_integrated_confirm_normal

    override fun getRecyclerView(): RecyclerView? = paymentListView

    override fun initViews() {
        // Both loading indicators start hidden. The label call has no effect until a response has
        // been bound.
        loadingOuterLayout.visibility = View.GONE
        backView.visibility = View.VISIBLE
        confirmLoadingView.visibility = View.GONE
        setAgreementEnabled(false)
    }

    override fun refreshViews() {
        // The back handler sets isPageReady before asking the hosting activity to go back, and
        // does nothing without a context.
        ClickBinder.bindClick(backView) {
            // 点击返回
            if (context != null) {
                isPageReady = true
                context?.let { ContextUtils.getActivity(it)?.onBackPressed() }
            }
        }

        ClickBinder.bindClick(confirmButton) {
            // Nothing happens when no confirm listener is set.
            onConfirmWrapperListener?.onConfirm()
        }
    }

    override fun setConfirmEnabled(enable: Boolean) {
        // Only the back icon's visibility follows this flag.
        if (enable) {
            backView.visibility = View.VISIBLE
        } else {
            backView.visibility = View.GONE
        }
    }

    override fun setBackEnabled(enable: Boolean) {
        // This flag only enables or disables the confirm button.
        confirmButton.isEnabled = enable
    }

    override fun setCardEnabled(enable: Boolean) {
        // This flag only shows or hides the small spinner on the confirm button.
        if (enable) {
            confirmLoadingView.visibility = View.VISIBLE
        } else {
            confirmLoadingView.visibility = View.GONE
        }
    }

    override fun setAgreementEnabled(enable: Boolean) {
        if (context != null && this.checkoutResponseBean != null) {
            if (enable) {
                // True clears the label, so a later false call is needed to write it again.
                confirmButton.text = ""
            } else {
                // Types 3 and 4 use the add-card string. Every other type, 2 included, uses the
                // server's confirm_btn_desc when it is non-empty and the default confirm string
                // otherwise; for example, type 2 with an empty desc gives cj_pay_confirm.
                val confirmBtnDesc = when (payMethodType) {
                    // Pay method types 3 and 4 ask to add a bank card
                    3, 4 ->
                        context!!.resources.getString(R.string.cj_pay_add_bank_card)
                    2 -> {
                        if (TextUtils.isEmpty(this.checkoutResponseBean!!.data.cashdesk_show_conf.confirm_btn_desc)) {
                            context!!.resources.getString(R.string.cj_pay_confirm)
                        } else {
                            this.checkoutResponseBean!!.data.cashdesk_show_conf.confirm_btn_desc
                        }
                    }
                    else -> {
                        if (TextUtils.isEmpty(this.checkoutResponseBean!!.data.cashdesk_show_conf.confirm_btn_desc)) {
                            context!!.resources.getString(R.string.cj_pay_confirm)
                        } else {
                            this.checkoutResponseBean!!.data.cashdesk_show_conf.confirm_btn_desc
                        }
                    }
                }

                confirmButton.text = confirmBtnDesc

                // This check reads the response held in ShareData, not the bound one. When it is
                // true, it overrides whatever label was chosen above.
                if (ShareData.checkoutResponseBean.data.isSignAndPay()) {
                    confirmButton.text = context!!.resources.getString(R.string.cj_pay_integrated_counter_confirm_pay_signed)
                }
            }
        }
    }

    /**
     * A countdown is always requested, and each tick is drawn in the title view.
     */
    override fun shouldShowCountdown(): Boolean = true

    override fun showCountdown(time: String) {
        setLeftTimeText(time)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            loadingOuterLayout.visibility = View.VISIBLE
        } else {
            loadingOuterLayout.visibility = View.GONE
        }
    }

    private fun updateAmountView() {
        if (this.checkoutResponseBean == null) {
            return
        }

        // Color.parseColor throws on a value it cannot parse, and the catch falls back to the same
        // fixed colour used when the value is empty.
        try {
            if (!TextUtils.isEmpty(this.checkoutResponseBean!!.data.cashdesk_show_conf.theme.amount_color)) {
                totalValue.setTextColor(Color.parseColor(this.checkoutResponseBean!!.data.cashdesk_show_conf.theme.amount_color))
                unitView.setTextColor(Color.parseColor(this.checkoutResponseBean!!.data.cashdesk_show_conf.theme.amount_color))
            } else {
                totalValue.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValue.setTextColor(Color.parseColor("#222222"))
            unitView.setTextColor(Color.parseColor("#222222"))
        }

        // The loaded typeface is applied only to the unit label; when loading returns null, the
        // current typeface stays.
        val typeFace = FontLoader.loadTypeface(context)
        if (typeFace != null) {
            unitView.typeface = typeFace
        }

        // Amounts of zero or less hide both the value and the unit. For example, 0 hides them,
        // while 1 is formatted and shown.
        if (this.checkoutResponseBean!!.data.trade_info != null && this.checkoutResponseBean!!.data.trade_info.amount > 0) {
            totalValue.text = formatAmount(this.checkoutResponseBean!!.data.trade_info.amount)
            totalValue.visibility = View.VISIBLE
            unitView.visibility = View.VISIBLE
        } else {
            totalValue.visibility = View.GONE
            unitView.visibility = View.GONE
        }
    }

    override fun hideKeyboard() {
        // The cast requires the title to sit in a FrameLayout. Zero margins with centred gravity
        // undo the left margin set by setLeftTimeText.
        val layoutParams = middleTitle.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        middleTitle.setTextColor(ContextCompat.getColor(context!!, R.color.cj_pay_color_black_34))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        // A non-empty title from the shared game counter info wins; otherwise the translated
        // default payment string is shown.
        if (!TextUtils.isEmpty(ShareData.gameCounterInfo?.titleStr)) {
            middleTitle.text = ShareData.gameCounterInfo?.titleStr
        } else {
            middleTitle.text = TranslationUtils.getTranslatedString(context!!.resources.getString(R.string.cj_pay_payment))
        }
    }

    private fun setLeftTimeText(leftTimeStr: String) {
        middleTitle.setTextColor(ContextCompat.getColor(context!!, R.color.cj_pay_color_gray_153))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

        // An empty time string counts as zero width.
        var leftTimeStrWidth = 0f
        if (!TextUtils.isEmpty(leftTimeStr)) {
            // The text is measured after the 14 dip size is set, so the width matches what will be
            // drawn.
            leftTimeStrWidth = middleTitle.paint.measureText(leftTimeStr)
        }
        // The left margin centres the text by hand. On a screen 1080 wide with text 200 wide,
        // (1080 - 200) / 2 gives a margin of 440.
        val paddingLeft = (getScreenWidth(context!!) - leftTimeStrWidth).toInt() / 2
        val layoutParams = middleTitle.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(paddingLeft, 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        middleTitle.text = leftTimeStr
    }
}
