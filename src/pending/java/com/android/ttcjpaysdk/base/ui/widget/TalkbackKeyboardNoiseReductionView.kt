/*
 * Gives each digit label and the X label of the inherited talkback keyboard a noise-reduction
 * typeface. It then sets the X label to 21 dip and applies a default stroke to it.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R
import unnamed.PaintUtils
import unnamed.TypefaceUtils

open class TalkbackKeyboardNoiseReductionView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CJPayTalkbackKeyboardView(mContext, attrs, defStyleAttr) {

    private val context2: Context = mContext

    override fun getLayoutId(): Int = R.layout.cj_pay_view_keyboard_noise_reduction

    init {
        // Labels may be null; the list keeps them and passes each one as is to the typeface
        // helper.
        val array = listOf<TextView?>(
            mLable1, mLable2, mLable3,
            mLable4, mLable5, mLable6,
            mLable7, mLable8, mLable9,
            mLable0, mLableX
        )
        array.forEach { textView: TextView? ->
            TypefaceUtils.applyNoiseReductionTypeface(context, textView)
        }
        mLableX?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
        PaintUtils.applyDefaultStroke(mLableX)
    }
}
