/*
 * Reuses the noise-reduction talkback keyboard and changes only the layout resource it supplies.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.android.ttcjpaysdk.base.ui.R

class NewTalkbackKeyboardView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TalkbackKeyboardNoiseReductionView(mContext, attrs, defStyleAttr) {

    private val context3: Context = mContext

    /**
     * This is the only override; the typeface and the X label styling come from the parent's init.
     */
    override fun getLayoutId(): Int = R.layout.cj_pay_view_keyboard_new
}
