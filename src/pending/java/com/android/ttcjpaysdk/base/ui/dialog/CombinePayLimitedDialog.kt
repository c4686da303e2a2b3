/*
 * Shows a non-cancelable dialog of fixed width derived from 280 dp, with a title, highlighted body
 * text, a confirm button and an optional close icon, all filled from a JSON object. Every view is
 * inflated and bound in init, so the chainable setters can be called right after construction.
 * Either button dismisses the dialog and then notifies the single stored listener, which both
 * listener setters overwrite.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.R
import org.json.JSONObject
import unnamed.ActivityUtils
import unnamed.HighlightUtils
import unnamed.ViewUtils
import unnamed.setSafeOnClickListener

class CombinePayLimitedDialog constructor(context: Context, themeRes: Int = R.style.CJ_Pay_Dialog_With_Layer) : CJPayFadeAnimationDialog(context, themeRes) {

    private lateinit var ivClose: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnConfirm: CJPayCustomButton
    private var listener: CombinePayDialogListener? = null

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_combine_pay_limited_dialog, null)
        setContentView(view)
        // Back-key cancelling is turned off, leaving the close and confirm buttons as the only
        // exits.
        setCancelable(false)
        ivClose = view.findViewById(R.id.cj_pay_dialog_close)
        tvTitle = view.findViewById(R.id.cj_pay_dialog_title)
        tvContent = view.findViewById(R.id.cj_pay_dialog_content)
        btnConfirm = view.findViewById(R.id.cj_pay_dialog_confirm_btn)
        view.layoutParams?.width = ViewUtils.dp2px(context, 280f)
        view.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // lineCount stays 0 until the text is laid out, so the check is posted; it runs once, so
        // text bound after it has run is not rechecked. For example, five lines switch to left
        // alignment, while four keep the layout's gravity.
        view.post {
            if (tvContent.lineCount > 4) { //内容超过 4 行时，居左展示
                tvContent.gravity = Gravity.LEFT
            }
        }

        bindClickListeners()
    }


    private fun bindClickListeners() {
        // 设置关闭按钮点击事件
        ivClose.setSafeOnClickListener {
            // Dismisses before the callback; a null listener just skips the callback.
            ActivityUtils.dismissDialog(this)
            listener?.onCloseClick()
        }

        // 设置确认按钮点击事件
        btnConfirm.setSafeOnClickListener {
            ActivityUtils.dismissDialog(this)
            // Reports the button's current label, which is button_desc once bindDialogInfo has
            // run.
            listener?.onConfirmClick(btnConfirm.text.toString())
        }
    }

    fun getListener(): CombinePayDialogListener? {
        return listener
    }

    /**
     * 设置关闭按钮可见性
     * @param visible true表示可见，false表示不可见
     * @return CombinePayLimitedDialog 自身实例，支持链式调用
     */
    fun setCloseVisible(visible: Boolean): CombinePayLimitedDialog {
        ivClose.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * Sets the same field as setDialogListener, so whichever is called last wins; only
     * setDialogListener returns the dialog for chaining.
     */
    fun setOnCombinePayDialogListener(listener: CombinePayDialogListener?) {
        this.listener = listener
    }

    /**
     * A null object leaves all texts as they were; otherwise each of the four keys overwrites its
     * view's text whether or not the key is present.
     */
    fun bindDialogInfo(dialogInfo: JSONObject?): CombinePayLimitedDialog {
        if(dialogInfo != null) {
            val pageDesc = dialogInfo.optString("page_desc")
            val highLightDesc = dialogInfo.optString("high_light_desc")
            tvContent.text = HighlightUtils.highlight(context, pageDesc, highLightDesc, R.color.cj_pay_color_black_161823)
            btnConfirm.text = dialogInfo.optString("button_desc")
            tvTitle.text = dialogInfo.optString("page_title")
        }
        return this
    }

    fun setDialogListener(listener: CombinePayDialogListener?): CombinePayLimitedDialog {
        this.listener = listener
        return this
    }

    /**
     * 组合支付弹窗监听器接口
     */
    interface CombinePayDialogListener {
        /**
         * 关闭按钮点击事件
         */
        fun onCloseClick()
        /**
         * 确认按钮点击事件
         */
        fun onConfirmClick(btnName: String)
    }
}
