/*
 * Binds one payment-method row of the pay counter list from a PayInfo. bindInfo sizes and loads
 * the icon, fills title, mark and subtitle through MethodViewUtils, and lets a voucher label take
 * over the subtitle. It then sets colours, click handling, arrow, checkbox and loading spinner
 * from the payment type and the availability check. The boolean returned by bindTitle drives both
 * the subtitle text taken from the title and the subtitle colour. Subclasses replace the image
 * through bindIcon and the click routing through createClickListener, and clicks reach
 * onMethodAdapterListener from BaseViewHolder.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.R

import unnamed.CounterDataHolder
import unnamed.DisplayUtils
import unnamed.LabelViewUtils
import unnamed.MethodViewUtils
import unnamed.PayCardUtils
import unnamed.PayInfo

open class MethodViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val context: Context = itemView.context
    private val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    private val icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    private val iconMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    private val title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    private val recommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    private val subTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    private val subTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    private val arrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    private val loading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    private val checkbox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    private val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    protected fun getIcon(): ImageView = icon

    protected fun getIconMask(): ImageView = iconMask

    /**
     * A card counts as available if it is usable, new card or not, so only unusable cards get grey
     * text, a masked icon and no click handling.
     */
    protected fun isAvailable(paymentMethodInfo: PayInfo): Boolean {
        return paymentMethodInfo.isCardAvailable()
    }

    /**
     * Runs after bindSubTitle so it has the last word. A non-empty voucher label hides the
     * subtitle and shows the label in the subtitle icon view. An empty label hides that view,
     * whatever bindSubTitle put there. A null info leaves both views as they were.
     */
    private fun showVoucher(info: PayInfo?) {
        info ?: return

        if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
            subTitleIcon.visibility = View.GONE
        } else {
            subTitle.visibility = View.GONE
            subTitleIcon.visibility = View.VISIBLE
            subTitleIcon.text = info.voucher_info.vouchers_label
        }
    }

    override fun bindInfo(paymentMethodInfo: PayInfo) {
        super.bindInfo(paymentMethodInfo)
        // icon 固定 24dp
        MethodViewUtils.setIconSize(iconLayout, icon, iconMask, DisplayUtils.dipToPx(context, 24F))
        bindIcon(paymentMethodInfo)
        MethodViewUtils.bindIconLayout(context, paymentMethodInfo, iconLayout)
        // status is used twice below: to pick strSameToTitle and, in updateTextColors, to give the
        // subtitle the title's colour.
        val status = MethodViewUtils.bindTitle(
            context = context,
            tvTitle = title,
            tvRecommend = recommendIcon,
            title = paymentMethodInfo.title,
            mark = paymentMethodInfo.mark,
            markWidth = 120F,
            isQuickBindCard = "quickpay" == paymentMethodInfo.paymentType
        )
        MethodViewUtils.bindMark(context, recommendIcon, paymentMethodInfo.mark)
        MethodViewUtils.bindSubTitle(
            context = context,
            tvSubTitle = subTitle,
            tvSubTitleIcon = subTitleIcon,
            subTitleIcon = paymentMethodInfo.sub_title_icon,
            subTitle = paymentMethodInfo.sub_title,
            maxSubTitleWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPx(context, 96F),
            isNeedAdd = PayCardUtils.isNewCard(paymentMethodInfo.card_no),
            strSameToTitle = if (status) {
                // Splits the title on full-width or ASCII brackets and takes the second piece. A
                // title "Card(1234)" splits into ["Card", "1234", ""], so "1234" is passed.
                Regex("[（|）|(|)]").split(paymentMethodInfo.title)[1]
            } else {
                null
            }
        )
        showVoucher(paymentMethodInfo)
        checkbox.setChecked(paymentMethodInfo.isChecked)

        // 重置加载态
        loading.visibility = View.GONE

        updateTextColors(paymentMethodInfo, status)
        // Must run before the add-card block: updateLayout shows the arrow for add-card rows, and
        // that block may then swap it for the spinner.
        updateLayout(paymentMethodInfo)
        if ("addnormalcard" == paymentMethodInfo.paymentType ||
            "addspecificcard" == paymentMethodInfo.paymentType
        ) {
            if (paymentMethodInfo.isShowLoading) {
                arrow.visibility = View.GONE
                loading.visibility = View.VISIBLE
            } else {
                arrow.visibility = View.VISIBLE
                loading.visibility = View.GONE
            }
        }
    }

    private fun updateLayout(paymentMethodInfo: PayInfo) {
        when {
            "quickpay" == paymentMethodInfo.paymentType -> {
                // Quick-pay rows never show an arrow. The checkbox appears only for a checked card
                // that PayCardUtils does not treat as new, so an unchecked card or a new card
                // hides it.
                if (!paymentMethodInfo.isChecked || PayCardUtils.isNewCard(paymentMethodInfo.card_no)) {
                    // 不显示箭头
                    arrow.visibility = View.GONE
                    // 未选中或新卡不显示
                    checkbox.visibility = View.GONE
                } else {
                    // 不显示箭头
                    arrow.visibility = View.GONE
                    // 非新卡且选中时显示
                    checkbox.visibility = View.VISIBLE
                }
            }
            "addnormalcard" == paymentMethodInfo.paymentType ||
                    "addspecificcard" == paymentMethodInfo.paymentType -> {
                arrow.visibility = View.VISIBLE
                // 不显示选中
                checkbox.visibility = View.GONE
            }
            else -> {
                arrow.visibility = View.GONE
                checkbox.visibility = View.VISIBLE
            }
        }

        // 分割线左边距 16dp
        val lp = bottomDivider.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(DisplayUtils.dipToPx(context, 16F), 0, 0, 0)
    }

    private fun updateTextColors(paymentMethodInfo: PayInfo, sameToTitle: Boolean) {
        // One availability result steers label styles, text colours, checkbox state and listeners
        // together.
        val isAvailable = isAvailable(paymentMethodInfo)
        LabelViewUtils.updateLabelStyle(recommendIcon, context, isAvailable, 5)
        LabelViewUtils.updateLabelStyle(subTitleIcon, context, isAvailable, 5)

        // 字体颜色
        if (isAvailable) {
            val titleColor = context.resources.getColor(R.color.cj_pay_color_black_34)
            title.setTextColor(titleColor)

            try {
                // A non-empty theme colour from the cached checkout response replaces the grey
                // subtitle, except when the subtitle mirrors the title. The catch covers a colour
                // string that Color.parseColor rejects and any failure reading the nested fields.
                // It falls back to the same choice as the else branch.
                if (!sameToTitle && CounterDataHolder.checkoutResponse != null &&
                    CounterDataHolder.checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color.isNotEmpty()
                ) {
                    subTitle.setTextColor(
                        Color.parseColor(
                            CounterDataHolder.checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color
                        )
                    )
                } else {
                    subTitle.setTextColor(if (sameToTitle) titleColor else Color.parseColor("#999999"))
                }
            } catch (e: Exception) {
                subTitle.setTextColor(if (sameToTitle) titleColor else Color.parseColor("#999999"))
            }

            checkbox.setEnabled(true)

            // The row and the checkbox each get a fresh listener built from this info, so a click
            // reports the item bound last.
            itemView.setOnClickListener(createClickListener(paymentMethodInfo))
            checkbox.setOnClickListener(createClickListener(paymentMethodInfo))
        } else {
            title.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))
            subTitle.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_202))

            checkbox.setEnabled(false)

            // Listeners are cleared so that a row rebound from an available item stops reacting to
            // clicks.
            itemView.setOnClickListener(null)
            checkbox.setOnClickListener(null)
        }
    }

    /**
     * Only quick-pay, normal-card and specific-card rows react to clicks. Every other type does
     * nothing.
     */
    open fun createClickListener(paymentMethodInfo: PayInfo) = object : View.OnClickListener {
        override fun onClick(view: View?) {
            when {
                "quickpay" == paymentMethodInfo.paymentType -> {
                    onMethodAdapterListener?.onMethodClick(paymentMethodInfo)
                }
                "addspecificcard" == paymentMethodInfo.paymentType ||
                        "addnormalcard" == paymentMethodInfo.paymentType -> {
                    onMethodAdapterListener?.onMethodDetail(paymentMethodInfo)
                }
            }
        }
    }

    /**
     * Open so subclasses can supply their own image. The availability result goes to loadIcon
     * along with the URL.
     */
    open fun bindIcon(paymentMethodInfo: PayInfo) {
        MethodViewUtils.loadIcon(icon, iconMask, paymentMethodInfo.icon_url, isAvailable(paymentMethodInfo))
    }

}
