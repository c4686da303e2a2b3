/*
 * Waits the given milliseconds, then runs the dialog's dismiss runnable, if any, and dismisses the
 * dialog.
 */
package com.mitara.notes.ad

import android.os.CountDownTimer

internal class DismissCountDownTimer(ms: Long, private val dialog: RecommendDialog) :
    CountDownTimer(ms, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
    }
    override fun onFinish() {
        dialog.getDismissRunnable()?.run()
        dialog.dismiss()
    }
}
