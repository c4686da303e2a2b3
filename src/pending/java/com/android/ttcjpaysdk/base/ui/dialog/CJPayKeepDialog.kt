/*
 * Builds a non-cancelable retention dialog with a title, a body that is either text or a list of
 * bonus items, one confirm button, an optional alternate-verification link and a close icon. The
 * layout is inflated and bound in the constructor, so the chained setters work right after
 * construction. setContent picks the text or list body by the runtime type of its argument, and
 * only one body is visible at a time. setNewType must come before a list is set, because it is
 * read while each item is inflated. Clicks are forwarded to the optional KeepDialogListener.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.widget.FakeBoldColorSpan
import unnamed.RetainBonusItem
import unnamed.TitleInfo
import unnamed.TypefaceUtils
import unnamed.ViewUtils
import unnamed.setSafeOnClickListener

class CJPayKeepDialog(context: Context, themeResId: Int) : CJPayFadeAnimationDialog(context, themeResId) {

    /**
     * Selects the alternate item layout and the alternate left-side display rules; read only while
     * list items are built.
     */
    private var newType = false

    private lateinit var closeImage: ImageView

    private lateinit var titleTextView: TextView

    private lateinit var contentTextView: TextView

    private lateinit var contentListLayout: LinearLayout

    private lateinit var anotherVerifyType: TextView

    private lateinit var singleBtn: CJPayCustomButton

    var listener: KeepDialogListener? = null

    init {
        initView()
    }

    // 以列表形式展示内容，每一项对应一个条目
    private fun setContentList(infoList: ArrayList<RetainBonusItem>?): CJPayKeepDialog {
        // Shows the list and hides the text body; removeAllViews makes a repeated call replace
        // earlier items, and a null list leaves the list visible but empty.
        contentListLayout.visibility = View.VISIBLE
        contentTextView.visibility = View.GONE
        contentListLayout.removeAllViews()
        val itemHeight = ViewUtils.dp2px(context, 64f)
        val itemMargin = ViewUtils.dp2px(context, 20f)

        infoList?.forEachIndexed { index, item ->

            val itemView =
                    if (newType) LayoutInflater.from(context).inflate(R.layout.cj_pay_item_keep_dialog_layout_2, null)
                    else LayoutInflater.from(context).inflate(R.layout.cj_pay_item_keep_dialog_layout, null)

            // The first item sits 10dp below what precedes it and later ones 8dp below the
            // previous item; each is 64dp tall with 20dp side margins.
            val marginTop = if (index== 0) ViewUtils.dp2px(context, 10f) else ViewUtils.dp2px(context, 8f)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            layoutParams.setMargins(itemMargin, marginTop, itemMargin, 0)
            itemView.layoutParams = layoutParams

            val leftTopText: TextView = itemView.findViewById(R.id.cj_pay_keep_dialog_item_left_top_text)
            // The top-left label keeps its layout default unless the item has a non-empty
            // top_left_msg.
            if (!TextUtils.isEmpty(item.top_left_msg)) {
                leftTopText.visibility = View.VISIBLE
                leftTopText.text = item.top_left_msg
            }

            val leftUnitText: TextView = itemView.findViewById(R.id.cj_pay_keep_dialog_item_left_unit)
            val leftAmountText: TextView = itemView.findViewById(R.id.cj_pay_keep_dialog_item_left_amount)
            val leftText: TextView = itemView.findViewById(R.id.cj_pay_keep_dialog_item_left_text)

            TypefaceUtils.applyNoiseReductionTypeface(context, leftUnitText)
            TypefaceUtils.applyNoiseReductionTypeface(context, leftAmountText)

            // left_msg_type 2 shows left_msg as plain text; any other value shows it as an amount
            // beside the unit label.
            if (item.left_msg_type == 2) {
                leftText.text = item.left_msg
                leftText.visibility = View.VISIBLE
                leftUnitText.visibility = View.GONE
                leftAmountText.visibility = View.GONE
            } else {
                leftAmountText.text = item.left_msg
                leftUnitText.visibility = View.VISIBLE
                leftAmountText.visibility = View.VISIBLE
                leftText.visibility = View.GONE
            }

            val rightText: TextView = itemView.findViewById(R.id.cj_pay_keep_dialog_item_right_text)
            rightText.text = item.right_msg
            contentListLayout.addView(itemView)

            // New-type rules override the visibility set above, after the view is added; for type
            // 2 the amount view holds left_msg, otherwise the text view shows the yuan string
            // while the amount from above stays visible.
            if (newType) {
                val leftBottomText: TextView = itemView.findViewById(R.id.cj_pay_keep_dialog_item_left_mid_text)
                // 默认都给左侧的单位隐藏
                leftUnitText.visibility = View.GONE
                if (item.left_msg_type == 2) {
                    // 金额显示在左侧
                    leftAmountText.visibility = View.VISIBLE
                    leftAmountText.text = item.left_msg
                    leftText.visibility = View.GONE
                } else {
                    // 左侧文案显示为“元”
                    leftText.visibility = View.VISIBLE
                    leftText.text = leftText.context.resources.getString(R.string.cj_pay_chinese_text_yuan)
                }
                // 是否将文案显示在底侧
                if (item.isMsgShowAtLeft) {
                    leftBottomText.visibility = View.VISIBLE
                    leftBottomText.text = item.top_left_msg
                    // 底侧的文案已经显示，顶侧文案就不显示了
                    leftTopText.visibility = View.GONE
                }
            }
        }
        return this
    }

    // 第一个与最后一个 $ 之间的文字高亮显示，$ 本身不展示
    private fun setContentText(contentText: String): CJPayKeepDialog {
        // An empty string hides the text body entirely.
        contentTextView.visibility = if (contentText == "") View.GONE else View.VISIBLE
        contentListLayout.visibility = View.GONE

        val start = contentText.indexOfFirst { it == '$' }
        val end = contentText.indexOfLast { it == '$' }
        // With no marker or a single one, the text is shown unchanged, including that lone $.
        if (start == -1 || start == end) {
            contentTextView.text = contentText
        } else {
            // Example: "a$bc$d" gives start 1 and end 4; stripping markers yields "abcd", and the
            // span from 1 to end-1=3 covers "bc", because removing the first $ shifts the closing
            // position one place left.
            val s = StringBuilder()
            contentText.forEach {
                if (it != '$') {
                    s.append("" + it)
                }
            }
            val spanText = SpannableString(s.toString())
            // The highlight is applied only when an application context is available; otherwise
            // the stripped text shows without color.
            TitleInfo.applicationContext?.let {
                val keepSpanBold = FakeBoldColorSpan(
                            color = it.resources.getColor(R.color.cj_pay_color_orange_FF6E26)
                )
                spanText.setSpan(keepSpanBold, start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            contentTextView.text = spanText
        }
        return this
    }

    fun setAnotherVerifyType(verifyDesc: String): CJPayKeepDialog {
        // A non-empty description shows the link and sets the button's bottom margin to 13dp; an
        // empty one hides the link.
        if (verifyDesc.isNotEmpty()) {
            anotherVerifyType.text = verifyDesc
            anotherVerifyType.visibility = View.VISIBLE
            (singleBtn.layoutParams as RelativeLayout.LayoutParams).bottomMargin = ViewUtils.dp2px(anotherVerifyType.context, 13f)
        } else {
            anotherVerifyType.visibility = View.GONE
        }
        return this
    }

    fun setContent(content: Any): CJPayKeepDialog {
        // An argument that is neither a String nor an ArrayList is ignored; list elements are
        // treated as RetainBonusItem.
        if (content is String) {
            setContentText(content)
        } else if (content is ArrayList<*>) {
            setContentList(content as ArrayList<RetainBonusItem>)
        }
        return this
    }

    fun setButtonText(buttonDesc: String): CJPayKeepDialog {
        singleBtn.text = buttonDesc
        return this
    }

    fun setNewType(newType: Boolean): CJPayKeepDialog {
        this.newType = newType
        return this
    }

    fun setTitle(title: String): CJPayKeepDialog {
        this.titleTextView.text = title
        return this
    }

    private fun initView(){
        val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_keep_dialog_layout,null)
        setContentView(view)
        // Back presses and outside touches do not cancel the dialog; the close icon only reports
        // onClose to the listener.
        this.setCancelable(false)

        closeImage = view.findViewById(R.id.keep_dialog_close_image)
        titleTextView = view.findViewById(R.id.keep_dialog_title)
        contentTextView = view.findViewById(R.id.keep_dialog_text)
        contentListLayout = view.findViewById(R.id.content_list_layout)
        singleBtn = view.findViewById(R.id.keep_dialog_btn)
        anotherVerifyType = view.findViewById(R.id.keep_dialog_another_verify_type)

        // With no listener set, these clicks do nothing.
        closeImage.setSafeOnClickListener {
            listener?.onClose()
        }
        singleBtn.setSafeOnClickListener {
            listener?.onConfirm()
        }
        anotherVerifyType.setSafeOnClickListener {
            listener?.onOtherVerify()
        }

        // Width is fixed at 280dp and height follows the content, set after setContentView has
        // attached the view.
        view.layoutParams.width = ViewUtils.dp2px(context, 280F)
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Callbacks for the confirm button, the alternate-verification link and the close icon, in
     * that order.
     */
    interface KeepDialogListener {
        fun onConfirm()
        fun onOtherVerify()
        fun onClose()
    }
}
