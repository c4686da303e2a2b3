/*
 * Shows a non-cancelable tips dialog with a title, a list of subtitle and content items, and one
 * button that dismisses it. The init block inflates the layout and binds the views as soon as the
 * dialog is constructed, so bindTips can fill them right away and return the dialog for chaining.
 * The dialog width starts from a 272dp design width and is scaled from a 375dp-wide reference to
 * the real screen width.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R
import unnamed.ActivityUtils
import unnamed.PaintUtils
import unnamed.TitledContentModel
import unnamed.ViewUtils
import unnamed.setSafeOnClickListener

class CJPayTipsDialog constructor(
    context: Context,
    themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer
) : CJPayFadeAnimationDialog(context, themeResId) {

    private lateinit var titleTextView: TextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var singleBtn: TextView

    // Scales a width designed for a 375dp-wide screen to the actual screen width
    private fun getScaledWidth(context: Context, width: Int): Int {
        // Zero and negative widths come back unchanged, and applyWidth treats them as no width to
        // apply.
        if (width <= 0) return width
        val actual = ViewUtils.getScreenWidth(context).toFloat()
        val required = ViewUtils.dpToPx(context, 375.0f).toFloat()
        // The dp width is taken as a share of 375dp and applied to the real screen: 272dp at
        // density 3 on a 1080 px screen gives 816 / 1125 * 1080, which truncates to 783 px.
        return (ViewUtils.dpToPx(context, width.toFloat()) / required * actual).toInt()
    }

    private fun initView() {
        val ctx = context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.cj_pay_view_tips_dialog_layout, null)
        setContentView(view)
        // Only the button closes the dialog; back presses and outside touches do not.
        setCancelable(false)
        titleTextView = view.findViewById(R.id.cj_pay_tips_dialog_title)
        contentLayout = view.findViewById(R.id.cj_pay_tips_dialog_content)
        singleBtn = view.findViewById(R.id.cj_pay_tips_dialog_single_btn_view)
        singleBtn.setSafeOnClickListener {
            ActivityUtils.dismissDialog(this)
            getOnDismissListener(this)
        }
        PaintUtils.applyDefaultStroke(titleTextView)
        PaintUtils.applyDefaultStroke(singleBtn)
        applyWidth(ctx, 272, view)
    }

    private fun applyWidth(context: Context, requestedWidth: Int, componentContainer: View) {
        // Requests above 375 or below 0 fall back to 272; exactly 0 passes through and ends with
        // no layout params set.
        val width = if (requestedWidth > 375 || requestedWidth < 0) 272 else requestedWidth
        val adapterWidth = getScaledWidth(context, width)
        if (adapterWidth > 0) {
            val container = FrameLayout.LayoutParams(-1, -1)
            container.width = adapterWidth
            // -2 is wrap_content, so the height follows the item count while the width stays
            // fixed.
            container.height = -2
            componentContainer.layoutParams = container
        }
    }

    fun bindTips(model: TitledContentModel?): CJPayTipsDialog {
        // A null model, an empty title or an empty item list leaves the dialog as it was,
        // including items from an earlier bind.
        if (model == null || TextUtils.isEmpty(model.title) ||
            model.content_list.isEmpty()
        ) {
            return this
        }
        titleTextView.text = model.title
        // Clearing first lets the same dialog be rebound without duplicating items.
        contentLayout.removeAllViews()
        for (item in model.content_list) {
            val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_tips_dialog_layout, null)
            val subtitle = view.findViewById<TextView>(R.id.cj_pay_tips_item_title)
            val detail = view.findViewById<TextView>(R.id.cj_pay_tips_item_content)
            val lp = LinearLayout.LayoutParams(-1, -2)
            // Each item gets an 8dp gap above it.
            lp.setMargins(0, ViewUtils.dpToPx(context, 8.0f).toInt(), 0, 0)
            view.layoutParams = lp
            // Subtitle and detail are shown only when non-empty; otherwise they keep the
            // visibility set in the item layout.
            if (!TextUtils.isEmpty(item.sub_title)) {
                subtitle.visibility = View.VISIBLE
                subtitle.text = item.sub_title
                PaintUtils.applyDefaultStroke(subtitle)
            }
            if (!TextUtils.isEmpty(item.sub_content)) {
                detail.visibility = View.VISIBLE
                detail.text = item.sub_content
            }
            contentLayout.addView(view)
        }
        return this
    }

    init {
        // Runs at construction, so the lateinit views are set before any bindTips call.
        initView()
    }

    interface OnDismissListener

    companion object {
        private fun getOnDismissListener(dialog: CJPayTipsDialog): OnDismissListener? {
            return null
        }
    }
}
