/*
 * Dialog base class that adds a fade window animation. When isDoAnim is true, onCreate assigns the
 * fade style to the window and show applies the animation with the owner context after the window
 * appears; with false it behaves as a plain Dialog.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.android.ttcjpaysdk.base.ui.R
import unnamed.WindowAnimationHelper

open class CJPayFadeAnimationDialog constructor(private val ownerContext: Context, themeResId: Int, private val isDoAnim: Boolean = true) : Dialog(ownerContext, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDoAnim) {
            WindowAnimationHelper.setStyleAnimation(
                window,
                R.style.CJ_Pay_Dialog_Fade_In_Or_Out_Animation
            )
        }
    }

    override fun show() {
        super.show()
        if (this.isDoAnim) {
            WindowAnimationHelper.applyAnimation(
                window,
                ownerContext
            )
        }
    }
}
