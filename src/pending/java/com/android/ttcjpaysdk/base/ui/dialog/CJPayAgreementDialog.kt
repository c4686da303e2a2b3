/*
 * Shows a non-cancelable agreement dialog, 280dp wide, with a title, a content text, a checkbox
 * and agree/disagree actions. Everything is built in onCreate in a fixed order: initViews inflates
 * the layout and binds the views, bindData copies titleText, agreeText, disagreeText and
 * contentSetter into them, and initListeners attaches the click handlers. The view fields stay
 * null until onCreate, so setTitle called before the dialog is created has no effect.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.R
import unnamed.ViewUtils
import unnamed.setSafeOnClickListener

/**
 * The protected constructor passes theme 0 and isDoAnim false, so the base class skips its fade
 * animation.
 */
class CJPayAgreementDialog protected constructor(context: Context) : CJPayFadeAnimationDialog(context, 0, false) {

    private var verifyReporter: VerifyReporter? = null

    private var titleView: TextView? = null
    private var contentView: TextView? = null

    private var contentTextView: TextView? = null

    private var agreeButton: CJPayCustomButton? = null
    private var disagreeView: TextView? = null
    private var checkBox: CJPayCircleCheckBox? = null
    private var titleText: String? = null
    /**
     * Receives the content TextView to fill plus a callback; calling that callback with a text
     * sets it as the dialog title.
     */
    private var contentSetter: ((content: TextView, reporter: (confirmText: String) -> Unit) -> Unit)? = null
    private var disagreeText: String? = null
    private var agreeText: String? = null

    private fun initViews() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.cj_pay_agreement_dialog_layout, null)
        this.setContentView(contentView)
        this.titleView = contentView.findViewById(R.id.title)
        this.contentView = contentView.findViewById(R.id.cj_pay_agreement_content)
        this.checkBox = contentView.findViewById(R.id.cj_pay_agreement_checkbox)
        // contentView and contentTextView are both bound to the same content view id.
        this.contentTextView = contentView.findViewById(R.id.cj_pay_agreement_content)
        this.agreeButton = contentView.findViewById(R.id.agree_and_continue)
        this.disagreeView = contentView.findViewById(R.id.disagree)
        contentView.layoutParams.width = ViewUtils.dp2px(context, 280F)
        contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun initListeners() {
        this.setCancelable(false)

        // 点击时只读取上报对象，不做其他处理
        agreeButton?.setSafeOnClickListener {
            verifyReporter
        }

        disagreeView?.setSafeOnClickListener {
            verifyReporter
        }
    }

    private fun bindData() {
        this.titleView?.text = this.titleText
        // A null or empty agreeText falls back to the default string resource; disagreeText is
        // handled the same way on the next line.
        this.agreeButton?.text = if (!TextUtils.isEmpty(agreeText)) agreeText else context.getString(R.string.cj_pay_agreement_dialog_agree1)
        this.disagreeView?.text = if (!TextUtils.isEmpty(disagreeText)) disagreeText else context.getString(R.string.cj_pay_agreement_dialog_disagree)

        this.contentSetter?.let { setter ->
            this.contentView?.let { contentTextView ->
                setter(contentTextView) { confirmText ->
                    this.setTitle(confirmText)
                }
                // Runs after the setter, so the protection string is appended to whatever text the
                // setter left, keeping any spans it set.
                contentTextView.text = SpannableStringBuilder(contentTextView.text).append(context.getString(R.string.cj_pay_dy_protect_you))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // bindData must follow initViews, since it writes into the views that initViews looks up.
        bindData()
        initListeners()
    }

    fun setTitle(title: String): CJPayAgreementDialog {
        this.titleView?.text = title
        return this
    }

    interface VerifyReporter

    companion object
}
