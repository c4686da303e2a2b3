/*
 * Binds one payment-method row of the confirm list from a PayTypeInfo2. It fills a merge section
 * from the tt_-prefixed fields and a basic section from the plain icon, title, mark and subtitle
 * fields. onBind drives everything in a fixed order: icons and titles first, then colors and info
 * listeners through updateTextColors, then the subtitle, voucher label and card banner, and last
 * the divider, which depends on the banner result. Besides the item, binding reads state held
 * outside the row: the checkout response in CashierDataHolder and the loading flags of
 * ConfirmCardAdapter. Taps are forwarded to confirmAdapterListener as item, debounced item or info
 * clicks.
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
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.utils.CJPayDebouncingOnClickListener
import com.android.ttcjpaysdk.integrated.counter.R
import unnamed.CashdeskStyleHelper
import unnamed.CashierDataHolder
import unnamed.ConfirmCardAdapter
import unnamed.ConfirmViewHolder
import unnamed.PayItemViewBinder
import unnamed.PayTypeFactory
import unnamed.PayTypeInfo2
import unnamed.PaymentVoucherJson
import unnamed.ViewUtils

open class GroupTypeViewHolder(itemView: View) : ConfirmViewHolder(itemView) {
    private val context: Context = itemView.context
    
    private val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    private val icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    private val iconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    private val title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    private val recommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    private val subTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    private val subTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    
    private val arrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    private val loading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    private val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    private val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)
    
    // Merge parts
    private val mergeIconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_layout)
    private val mergeIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon)
    private val mergeIconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_unable_mask)
    
    private val guideSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_guide_section)
    private val middleDivider: View = itemView.findViewById(R.id.cj_pay_middle_divider)
    private val detailSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_detail_section)
    
    private val mergeTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_title)
    private val mergeRecommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_recommend_icon)
    private val mergeSubTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title)
    private val mergeSubTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title_icon)
    
    // Discount banner views
    private val discountMoreLayout: ViewGroup = itemView.findViewById(R.id.cj_pay_discount_more_layout)
    private val discountMoreArrowIcon: View = itemView.findViewById(R.id.cj_pay_icon_discount_more_arrow)
    private val discountMoreText: TextView = itemView.findViewById(R.id.cj_pay_discount_more_tv)
    private val discountMoreButton: TextView = itemView.findViewById(R.id.cj_pay_discount_more_btn)
    private val discountMoreLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_discount_more_loading)
    
    /**
     * Boolean result of the last bindSubTitle call for the basic section. It is rewritten on every
     * onBind and read later in the same call to pick the arrow and loading margins.
     */
    private var hasSubTitleEllipsized = false
    
    /**
     * Plain, non-debounced listener used only by the discount banner. It reports onItemClick with
     * the item captured at bind time.
     */
    private fun createItemClickListener(typeInfo: PayTypeInfo2): android.view.View.OnClickListener {
        return android.view.View.OnClickListener {
            confirmAdapterListener?.onItemClick(typeInfo)
        }
    }
    
    /**
     * True when PayTypeFactory lists the card number as a favorite. isCardUsable treats such a
     * card as not usable, and onBind passes the same result to bindSubTitle as its ignore flag.
     */
    private fun isCardNoValid(cardNo: String): Boolean {
        return PayTypeFactory.isCardInFavoriteList(cardNo)
    }
    
    /**
     * Used for the detail section and the arrow. Taps pass through CJPayDebouncingOnClickListener,
     * whose doClick reports onItemDebouncedClick.
     */
    private fun createDebouncedItemClickListener(typeInfo: PayTypeInfo2): android.view.View.OnClickListener {
        return object : CJPayDebouncingOnClickListener() {
            override fun doClick(v: android.view.View?) {
                confirmAdapterListener?.onItemDebouncedClick(typeInfo)
            }
        }
    }
    
    private fun createInfoClickListener(typeInfo: PayTypeInfo2): android.view.View.OnClickListener {
        return android.view.View.OnClickListener {
            confirmAdapterListener?.onInfoClick(typeInfo)
        }
    }
    
    /**
     * A card counts as usable only when the item marks it available and its number is not in the
     * favorite list. For example, available=true with a listed number gives false. This flag
     * drives text colors, badge corners, icon dimming and the divider.
     */
    private fun isCardUsable(info: PayTypeInfo2): Boolean {
        val isCardNoValid = isCardNoValid(info.card_no)
        return info.isCardAvailable && !isCardNoValid
    }
    
    /**
     * Shows the quick-pay promotion banner and returns whether it is shown, which onBind hands to
     * updateDividerVisibility. Without a checkout response or an item it returns false before
     * touching any banner view.
     */
    private fun bindCardBanner(info: PayTypeInfo2?): Boolean {
        val checkout = CashierDataHolder.cashDeskResponse ?: return false
        if (info == null) return false
        
        val quickPayPromotion = PaymentVoucherJson.getQuickPayPromotion(checkout)
        
        // Show banner if no voucher label and promotion has text
        val shouldShowBanner = TextUtils.isEmpty(info.voucher_info.vouchers_label) &&
                !TextUtils.isEmpty(quickPayPromotion.card_banner) &&
                !TextUtils.isEmpty(quickPayPromotion.card_banner_button_label)
        
        // The banner needs all three: no voucher label on the item, and both banner text and a
        // button label in the promotion. An item with its own voucher label therefore never shows
        // this banner.
        if (shouldShowBanner) {
            discountMoreLayout.visibility = View.VISIBLE
            discountMoreArrowIcon.visibility = View.VISIBLE
            discountMoreText.text = quickPayPromotion.card_banner
            discountMoreButton.text = quickPayPromotion.card_banner_button_label
            discountMoreLayout.setOnClickListener(createItemClickListener(info))
        } else {
            discountMoreLayout.visibility = View.GONE
            discountMoreArrowIcon.visibility = View.GONE
            discountMoreLayout.setOnClickListener(null)
        }
        
        // Update loading state
        if (ConfirmCardAdapter.isDiscountMoreLoading()) {
            // Loading overrides the button text whether or not the banner is shown. While
            // ConfirmCardAdapter reports discount loading, the text is cleared so only the spinner
            // shows; otherwise the label is written back.
            discountMoreLoading.visibility = View.VISIBLE
            discountMoreButton.text = ""
        } else {
            discountMoreLoading.visibility = View.GONE
            discountMoreButton.text = quickPayPromotion.card_banner_button_label
        }
        
        return shouldShowBanner
    }
    
    /**
     * Writes the item's voucher label into the basic section. onBind calls it after bindSubTitle,
     * so it overwrites what that call put in the badges. With a mark, the label goes straight into
     * the subtitle icon; without one, bindLabelWithFallback chooses a view by width. A null item
     * or an empty label changes nothing.
     */
    private fun bindVoucherLabel(info: PayTypeInfo2?) {
        if (info == null) return
        if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) return
        
        if (!TextUtils.isEmpty(info.mark)) {
            subTitleIcon.setText(info.voucher_info.vouchers_label)
        } else {
            bindLabelWithFallback(title, recommendIcon, subTitle, subTitleIcon, info.voucher_info.vouchers_label)
        }
    }
    
    /**
     * The bottom divider is hidden when the card is unusable or the banner sits below the row. A
     * null item with no banner keeps it visible.
     */
    private fun updateDividerVisibility(info: PayTypeInfo2?, isShowDiscountBanner: Boolean) {
        if ((info != null && !isCardUsable(info)) || isShowDiscountBanner) {
            bottomDivider.visibility = View.GONE
        } else {
            bottomDivider.visibility = View.VISIBLE
        }
    }
    
    /**
     * subTitleColorSameToTitle is the bindTitleAndMark result from onBind; when true, a usable
     * row's subtitle takes the title color instead of a theme or gray color.
     */
    private fun updateTextColors(info: PayTypeInfo2, subTitleColorSameToTitle: Boolean) {
        val isCardUsable = isCardUsable(info)
        
        // Both badges get corner styling from the usable flag, with 5 as the last argument.
        CashdeskStyleHelper.applyMaxCorner(
            recommendIcon, context, isCardUsable, 5
        )
        CashdeskStyleHelper.applyMaxCorner(
            subTitleIcon, context, isCardUsable, 5
        )
        
        if (isCardUsable) {
            val defaultColor = getDefaultTextColor()
            
            title.setTextColor(defaultColor)
            // The subtitle color comes from the theme's pay_type_msg_color when present, else
            // #999999. Color.parseColor throws IllegalArgumentException on a malformed string, and
            // the catch then applies the same gray-or-title rule.
            try {
                val checkout = CashierDataHolder.cashDeskResponse
                if (checkout != null && !TextUtils.isEmpty(checkout.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitle.setTextColor(if (subTitleColorSameToTitle) defaultColor
                        else Color.parseColor(checkout.data.cashdesk_show_conf.theme.pay_type_msg_color))
                } else {
                    subTitle.setTextColor(if (subTitleColorSameToTitle) defaultColor else Color.parseColor("#999999"))
                }
            } catch (exception: Exception) {
                subTitle.setTextColor(if (!subTitleColorSameToTitle) Color.parseColor("#999999") else defaultColor)
            }
            
            checkBox.isEnabled = true
            infoButton.setOnClickListener(createInfoClickListener(info))
            checkBox.setOnClickListener(createInfoClickListener(info))
        } else {
            // Unusable rows color both title and subtitle with the gray 202 resource. The checkbox
            // stays enabled and the info listeners are attached exactly as in the usable branch,
            // so only the colors differ.
            val disabledColor = context.resources.getColor(R.color.cj_pay_color_gray_202)
            title.setTextColor(disabledColor)
            subTitle.setTextColor(disabledColor)
            checkBox.isEnabled = true
            infoButton.setOnClickListener(createInfoClickListener(info))
            checkBox.setOnClickListener(createInfoClickListener(info))
        }
    }
    
    private fun bindLabelWithFallback(
        titleView: TextView,
        recommendView: TextView,
        subTitleView: TextView,
        subTitleIconView: TextView,
        label: String
    ) {
        // Mode 0 is MeasureSpec.UNSPECIFIED, so measuredWidth is the title's natural,
        // unconstrained width.
        titleView.measure(
            View.MeasureSpec.makeMeasureSpec(0, 0),
            View.MeasureSpec.makeMeasureSpec(0, 0)
        )
        
        val labelWidth = recommendView.paint.measureText(label).toInt()
        // Room for the label is screen width minus 160dp minus the title width. Example: a 1080px
        // screen, 160dp converting to 480px and a 300px title give 300px. A 350px label then moves
        // to the subtitle icon view, while a 250px label shows in the recommend badge.
        val maxWidth = ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 160f) - titleView.measuredWidth
        
        if (labelWidth > maxWidth) {
            // Too wide: the plain subtitle is hidden and the label takes the subtitle icon view.
            // In the other branch the subtitle keeps whatever visibility bindSubTitle gave it.
            subTitleView.visibility = View.GONE
            subTitleIconView.visibility = View.VISIBLE
            subTitleIconView.text = label
        } else {
            subTitleIconView.visibility = View.GONE
            recommendView.visibility = View.VISIBLE
            recommendView.text = label
        }
    }
    
    override fun onBind(info: PayTypeInfo2) {
        // The superclass runs first; every later step rebinds views that may still hold a previous
        // item's state.
        super.onBind(info)
        
        // Bind merge section
        PayItemViewBinder.bindIconSize(
            mergeIconLayout, mergeIcon, mergeIconUnableMask, ViewUtils.dpToPx(context, 24f)
        )
        
        PayItemViewBinder.loadMergeIcon(
            mergeIcon, mergeIconUnableMask, info.tt_icon_url, true
        )
        
        PayItemViewBinder.bindTitleAndMark(
            context, mergeTitle, mergeRecommendIcon, info.tt_title, info.tt_mark, 120f, false
        )
        
        // Merge badges use the same usable flag as the basic section.
        CashdeskStyleHelper.applyMaxCorner(
            mergeRecommendIcon, context, isCardUsable(info), 5
        )
        
        PayItemViewBinder.bindMark(context, mergeRecommendIcon, info.tt_mark)
        
        // The merge subtitle's width limit is screen width minus 96dp. It passes false and null
        // where the basic section passes its ignore flag and mark text.
        PayItemViewBinder.bindSubTitle(
            context, mergeSubTitle, mergeSubTitleIcon,
            info.tt_sub_title_icon, info.tt_sub_title,
            ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 96f), false, null
        )
        
        CashdeskStyleHelper.applyMaxCorner(
            mergeSubTitleIcon, context, isCardUsable(info), 5
        )
        
        // Adjust merge icon margin based on content
        if ((TextUtils.isEmpty(info.tt_title) && TextUtils.isEmpty(info.tt_mark)) ||
            (TextUtils.isEmpty(info.tt_sub_title) && TextUtils.isEmpty(info.tt_sub_title_icon))) {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f)
            )
        } else {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 18f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 18f)
            )
        }
        
        // Bind basic part
        PayItemViewBinder.bindIconSize(
            iconLayout, icon, iconUnableMask, ViewUtils.dpToPx(context, 24f)
        )
        
        // Three icon cases. Add-card rows show the built-in add icon and pad the content 30dp on
        // the left. Rows with an icon URL load it, dimmed by usability. Rows without one hide the
        // icon layout. Tags hold the bound URL and are cleared in the other two cases.
        if ("addcard" == info.paymentType) {
            icon.tag = null
            iconUnableMask.tag = null
            icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(ViewUtils.dpToPx(context, 30f), 0, 0, 0)
        } else if (!TextUtils.isEmpty(info.icon_url)) {
            icon.tag = info.icon_url
            iconUnableMask.tag = info.icon_url
            PayItemViewBinder.loadIcon(
                info.icon_url, icon, iconUnableMask, isCardUsable(info)
            )
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(0, 0, 0, 0)
        } else {
            icon.tag = null
            iconUnableMask.tag = null
            icon.setImageBitmap(null)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, 0)
        }
        
        // The result is reused twice below: as the subtitle-color flag for updateTextColors, and
        // as the trigger for taking mark text from the title. The width is 130 for add-card rows
        // and 120 otherwise. The last argument is true only for quickpay.
        val hasMarkText = PayItemViewBinder.bindTitleAndMark(
            context, title, recommendIcon, info.title, info.mark,
            if ("addcard" == info.paymentType) 130f else 120f,
            "quickpay" == info.paymentType
        )
        PayItemViewBinder.bindMark(context, recommendIcon, info.mark)
        
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.isChecked = info.isChecked
        
        // The merge title is always black 34, whether or not the card is usable.
        mergeTitle.setTextColor(this.context.resources.getColor(R.color.cj_pay_color_black_34))
        
        // Needs hasMarkText from the call above. It runs before the voucher label and banner
        // steps.
        updateTextColors(info, hasMarkText)
        
        // While the adapter reports loading, the spinner replaces the arrow. Both get the same
        // margins further down.
        if (ConfirmCardAdapter.isLoadingState()) {
            arrow.visibility = View.GONE
            loading.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            loading.visibility = View.GONE
        }
        
        val subTitleIconText = info.sub_title_icon
        val subTitleNormalText = info.sub_title
        val screenWidth = ViewUtils.getScreenWidth(context)
        // Example: with a 1080px screen and 96dp converting to 288px, a normal row's subtitle may
        // use 792px. Add-card rows reserve 122dp instead.
        val subTitleMaxWidth = screenWidth - 
            ViewUtils.dpToPx(context, if ("addcard" == info.paymentType) 122f else 96f)
        
        val ignoreField = isCardNoValid(info.card_no)
        var titleMarkText: String? = null
        
        if (hasMarkText) {
            // Extract mark text from title (split by parentheses)
            val titleParts = info.title.split(Regex("[（|）|(|)]"))
            val nonEmptyParts = titleParts.dropLastWhile { it.isEmpty() }.toTypedArray()
            // Use the second part (index 1) as the mark text
            titleMarkText = nonEmptyParts[1]
        }
        
        // Its Boolean result is stored in hasSubTitleEllipsized and chooses 11dp or 16dp vertical
        // margins for the arrow and spinner.
        hasSubTitleEllipsized = PayItemViewBinder.bindSubTitle(
            context, subTitle, subTitleIcon, subTitleIconText, subTitleNormalText,
            subTitleMaxWidth, ignoreField, titleMarkText
        )
        
        // Runs after bindSubTitle so the voucher label wins. It also runs before bindCardBanner,
        // which checks the same label.
        bindVoucherLabel(info)
        
        val shouldShowDiscountBanner = bindCardBanner(info)
        
        // Detail-section and arrow taps are debounced; checkbox and info-button listeners were set
        // in updateTextColors.
        detailSection.setOnClickListener(createDebouncedItemClickListener(info))
        arrow.setOnClickListener(createDebouncedItemClickListener(info))
        
        // The guide section is hidden only for add-card rows flagged is_hide_merge_guide_section.
        // Every other row shows it.
        if ("addcard" == info.paymentType) {
            if (info.is_hide_merge_guide_section) {
                guideSection.visibility = View.GONE
            } else {
                guideSection.visibility = View.VISIBLE
            }
        } else {
            guideSection.visibility = View.VISIBLE
        }
        
        // Adjust arrow position
        if (hasSubTitleEllipsized) {
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, ViewUtils.dpToPx(context, 11f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 11f)
            );
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, ViewUtils.dpToPx(context, 11f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 11f)
            )
        } else {
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f)
            );
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(
                0, ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f),
                ViewUtils.dpToPx(context, 16f)
            )
        }
        
        // Runs last because it needs both the banner result and the usable flag.
        updateDividerVisibility(info, shouldShowDiscountBanner)
    }
    
    /**
     * Title color for usable rows, also given to the subtitle when the mark flag is true. It is
     * open so subclasses can return another color.
     */
    open fun getDefaultTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_34)
    }
}
