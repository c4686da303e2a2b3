/*
 * Binds one PayInfo payment-method row to its views: icon, title and mark, subtitle, the arrow or
 * check box on the right, a loading spinner and the divider. bindInfo drives everything in a fixed
 * order: it sizes and loads the icon, sets the icon margins, binds title, mark and subtitle,
 * applies the selectable or disabled state, then decides arrow and check-box visibility before
 * showLoading reads it. Selectability comes from isSelectable and is shared by the colours, click
 * listeners, check box and icon loading. Subclasses can override the colour hooks, the click
 * listener and loadIcon.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.R
import unnamed.CardUtils
import unnamed.CounterShareData
import unnamed.DisplayUtils
import unnamed.PayInfo
import unnamed.PaymentMethodViewUtils
import unnamed.TagViewUtils

open class SingleTypeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val context: Context = itemView.context
    /**
     * The icon, its unable mask and their container are sized together through
     * PaymentMethodViewUtils.setIconSize on every bind.
     */
    private val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    private val icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    private val unableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    private val title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    private val recommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    private val subTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    private val subTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    private val arrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    private val loading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    private val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    private val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    /**
     * Colour hook for the title and subtitle when the row is not selectable; subclasses may
     * override it.
     */
    open fun getDisabledTextColor(): Int = context.resources.getColor(R.color.cj_pay_color_gray_202)

    private fun isCardNoValid(cardNo: String): Boolean {
        return CardUtils.isCardNoValid(cardNo)
    }

    /**
     * Only acts when the arrow is showing: loading swaps the arrow for the spinner, and not
     * loading swaps it back. If the arrow is hidden, the spinner is always hidden, so rows with a
     * check box never show loading. It depends on updateIconVisibility running first, because a
     * hidden arrow left by an earlier loading bind would otherwise keep the spinner off.
     */
    private fun showLoading(isLoading: Boolean) {
        if (arrow.visibility == View.VISIBLE) {
            if (isLoading) {
                arrow.visibility = View.GONE
                loading.visibility = View.VISIBLE
            } else {
                arrow.visibility = View.VISIBLE
                loading.visibility = View.GONE
            }
        } else {
            loading.visibility = View.GONE
        }
    }

    /**
     * Selectable rows get active colours, click listeners and the check state from info.isChecked.
     * Unselectable rows get the disabled colour, have their listeners cleared and are unchecked,
     * so a recycled view never keeps an old listener.
     */
    private fun bindSelectState(info: PayInfo, subTitleColorSameToTitle: Boolean) {
        val isSelectable = isSelectable(info)
        TagViewUtils.setTagEnabled(recommendIcon, context, isSelectable, 5)
        TagViewUtils.setTagEnabled(subTitleIcon, context, isSelectable, 5)
        if (isSelectable) {
            val textColor = getTitleColor()
            val activeTextColor = getActiveTextColor()
            title.setTextColor(activeTextColor)
            // A missing theme chain or a colour string that Color.parseColor rejects both land in
            // the catch block, which falls back to getTitleColor. When subTitleColorSameToTitle is
            // true, the subtitle takes the active title colour whatever the theme says.
            try {
                if (CounterShareData.checkoutResponse != null && !TextUtils.isEmpty(CounterShareData.checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitle.setTextColor(if (subTitleColorSameToTitle) activeTextColor else Color.parseColor(CounterShareData.checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color))
                } else {
                    subTitle.setTextColor(if (subTitleColorSameToTitle) activeTextColor else textColor)
                }
            } catch (e: Exception) {
                subTitle.setTextColor(if (subTitleColorSameToTitle) activeTextColor else textColor)
            }
            checkBox.isEnabled = true
            itemView.setOnClickListener(createClickListener(info))
            checkBox.setOnClickListener(createClickListener(info))
            checkBox.setWithCircleWhenUnchecked(true)
            checkBox.setChecked(info.isChecked)
        } else {
            val textColor = getDisabledTextColor()
            title.setTextColor(textColor)
            subTitle.setTextColor(textColor)
            checkBox.isEnabled = false
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)
            checkBox.setWithCircleWhenUnchecked(false)
            checkBox.setChecked(false)
        }
    }

    /**
     * Clicks on rows marked is_sign_withholding are swallowed. Other clicks go to
     * onConfirmAdapterListener if it is set.
     */
    protected open fun createClickListener(paymentMethodInfo: PayInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                if (paymentMethodInfo.is_sign_withholding) {
                    return
                }
                onConfirmAdapterListener?.onInfoClick(paymentMethodInfo)
            }
        }
    }

    /**
     * A row is selectable when the card is available or inactive and CardUtils.isCardNoValid
     * returns false for card_no. For example, an available card for which that check returns true
     * is not selectable.
     */
    protected fun isSelectable(info: PayInfo): Boolean {
        val isCardNoValid = isCardNoValid(info.card_no)
        val isSelectable = (info.isCardAvailable() || info.isCardInactive()) && !isCardNoValid
        return isSelectable
    }

    /**
     * The default subtitle colour used when no theme colour applies; it is an overridable hook
     * like getActiveTextColor.
     */
    open fun getTitleColor(): Int = context.resources.getColor(R.color.cj_pay_color_gray_153)
    open fun getActiveTextColor(): Int = context.resources.getColor(R.color.cj_pay_color_black_34)

    /**
     * Picks the right-hand control by payment type. Balance shows the check box only if available.
     * Quickpay shows the arrow when inactive, or the check box when available and the card check
     * is false, and neither otherwise. Qrcode shows the arrow. Any other type shows the check box.
     */
    private fun updateIconVisibility(info: PayInfo) {
        if ("balance" == info.paymentType) {
            arrow.visibility = View.GONE
            if (info.isCardAvailable()) {
                checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }
        } else if ("quickpay" == info.paymentType) {
            if (info.isCardInactive()) {
                arrow.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
            } else if (info.isCardAvailable() && !isCardNoValid(info.card_no)) {
                arrow.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
            } else {
                arrow.visibility = View.GONE
                checkBox.visibility = View.GONE
            }
        } else if ("qrcode" == info.paymentType) {
            arrow.visibility = View.VISIBLE
            checkBox.visibility = View.GONE
        } else {
            arrow.visibility = View.GONE
            checkBox.visibility = View.VISIBLE
        }

        // The divider's start margin is reset to 16dp on every bind, whatever the type.
        val layoutParams = bottomDivider.layoutParams as RelativeLayout.LayoutParams
        val marginStart = DisplayUtils.dipToPx(context, 16f)
        layoutParams.setMargins(marginStart, 0, 0, 0)
    }

    override fun bindInfo(info: PayInfo) {
        super.bindInfo(info)

        PaymentMethodViewUtils.setIconSize(iconLayout, icon, unableMask, DisplayUtils.dipToPx(context, 24f))
        loadIcon(info)

        // If the row lacks a title line (no title and no mark) or a subtitle line (no sub_title
        // and no icon), the vertical margins are 16dp; if it has both lines, they are 18dp.
        if ((TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.mark)) || (TextUtils.isEmpty(info.sub_title) && TextUtils.isEmpty(info.sub_title_icon))) {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DisplayUtils.dipToPx(context, 16f),
                DisplayUtils.dipToPx(context, 16f),
                DisplayUtils.dipToPx(context, 16f),
                DisplayUtils.dipToPx(context, 16f)
            )
        } else {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DisplayUtils.dipToPx(context, 16f),
                DisplayUtils.dipToPx(context, 18f),
                DisplayUtils.dipToPx(context, 16f),
                DisplayUtils.dipToPx(context, 18f)
            )
        }

        // The returned flag decides whether the subtitle gets the second part of the title and
        // whether it copies the title colour in bindSelectState.
        val h5Dy = PaymentMethodViewUtils.bindTitle(context, title, recommendIcon, info.title, info.mark, 120f, "quickpay" == info.paymentType)
        PaymentMethodViewUtils.bindMark(context, recommendIcon, info.mark)

        PaymentMethodViewUtils.bindSubTitle(
            context,
            subTitle,
            subTitleIcon,
            info.sub_title_icon,
            info.sub_title,
            DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPx(context, 108f),
            isCardNoValid(info.card_no),
            // second part of the title when split at its parentheses
            if (h5Dy) info.title.split("[\uff08|\uff09|(|)]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1] else null
        )

        // This must run before updateIconVisibility and showLoading, so the check-box state is set
        // before the arrow and spinner are decided.
        bindSelectState(info, h5Dy)
        updateIconVisibility(info)

        bottomDivider.visibility = View.VISIBLE
        showLoading(info.isLoading)

        // Runs last so it overrides the mark from bindMark and the check-box look from
        // bindSelectState. Its clicks are already ignored by createClickListener.
        if (info.is_sign_withholding) {
            PaymentMethodViewUtils.bindMark(context, recommendIcon, context.resources.getString(R.string.cj_pay_counter_outer_pay_signed))
            TagViewUtils.setTagStyle(recommendIcon, context, "#7E161823", "#7E161823", "#00000000", 2f)
            checkBox.applyDisabledCheckedStyle()
        }

    }

    /**
     * The icon's enabled look uses the same isSelectable rule as the text colours and the check
     * box.
     */
    open fun loadIcon(info: PayInfo) {
        PaymentMethodViewUtils.loadIcon(icon, unableMask, info.icon_url, isSelectable(info))
    }
}
