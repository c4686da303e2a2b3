/*
 * Runs a per-second countdown, reports the remaining time as formatted text to a listener, and
 * shows a one-button dialog when time runs out. startCountdown creates a WeakCountdownTimer, which
 * forwards each tick to notifyTick and the end to handleFinish. Both handlers return early once
 * ActivityUtils reports the context invalid, and they swallow any Throwable. release() cancels the
 * timer and must run before startCountdown can start another.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.android.ttcjpaysdk.base.framework.R
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.OooO0O0
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.TimeZone

class CountdownDialogManager(private val context: Context?) {
    private var timer: WeakCountdownTimer? = null
    private var dialog: CJPayCommonDialog? = null
    private var listener: CountdownListener? = null
    private var showLeftTime = false
    private var dialogWidth = 270
    var onCountdownListener: CountdownListener?
        get() = listener
        set(listener) {
            this.listener = listener
        }

    interface CountdownListener {
        fun onRemainingTime(text: String)
        fun onDialogConfirmed()
        fun onDialogShown()
    }

    /**
     * leftTime is in seconds, so 90 becomes a 90,000 ms timer ticking every 1,000 ms. While a
     * timer exists a call only updates showLeftTime and dialogWidth, and zero or negative leftTime
     * starts nothing.
     */
    fun startCountdown(leftTime: Long, showLeftTime: Boolean, dialogWidth: Int = 270) {
        this.showLeftTime = showLeftTime
        this.dialogWidth = dialogWidth
        if (leftTime > 0 && timer == null) {
            timer = WeakCountdownTimer(leftTime * 1000, 1000L, this)
            timer!!.start()
        }
    }

    /**
     * The manager is held through a WeakReference, so a pending timer does not keep it reachable;
     * once it is collected, ticks and the finish are ignored.
     */
    class WeakCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        countdownManager: CountdownDialogManager
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private val mOwner: WeakReference<CountdownDialogManager?>

        init {
            this.mOwner = WeakReference(countdownManager)
        }

        override fun onTick(millisUntilFinished: Long) {
            val manager = mOwner.get()
            manager?.notifyTick(millisUntilFinished)
        }

        override fun onFinish() {
            val manager = mOwner.get()
            manager?.handleFinish()
        }
    }

    private fun handleFinish() {
        try {
            if (!ActivityUtils.isActivityValid(context)) {
                return
            }
            // The listener first gets the text for zero remaining time, before any dialog appears.
            if (showLeftTime && listener != null) {
                listener!!.onRemainingTime(formatRemainingTime(context, 0L))
            }
            // The dialog is skipped only when a pay result exists with code 0; a null result or
            // any other code shows it.
            if (CJPayCallBackCenter.getInstance().payResult == null
                || CJPayCallBackCenter.getInstance().payResult?.getCode() != 0
            ) {
                showFinishDialog()
            }
            sc2.OooO0OO.OooO00o(TimerFinishEvent())
        } catch (th: Throwable) {
        }
    }

    private fun notifyTick(millisUntilFinished: Long) {
        try {
            if (!ActivityUtils.isActivityValid(context)) {
                return
            }
            if (showLeftTime && listener != null) {
                listener!!.onRemainingTime(formatRemainingTime(context, millisUntilFinished))
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * Casts context to Activity, so it requires an Activity. The dialog is built once and kept, so
     * later calls show the same instance with the dialogWidth that was current when it was first
     * built.
     */
    private fun showFinishDialog() {
        if (!ActivityUtils.isActivityValid(context)) {
            return
        }
        if (CJPayCallBackCenter.getInstance().blockDialog != null) {
            CJPayCallBackCenter.getInstance().blockDialog!!.showBlockDialog(
                context as Activity,
                false,
                null
            )
        }
        if (dialog == null) {
            dialog = OooO0O0.OooO0O0(
                OooO0O0.OooO00o(context as Activity)
                    .OooOoO0(
                        context.getResources()
                            .getString(R.string.cj_pay_time_countdown_finish_dialog_title)
                    )
                    .OooOo0(context.getResources().getString(R.string.cj_pay_i_know))
                    .OooOOoo(View.OnClickListener {
                        v: View? ->
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                        if (onCountdownListener != null) {
                            onCountdownListener!!.onDialogConfirmed()
                        }
                    })
                    .OooOoo0(dialogWidth)
                    .OooO0oO(107)
            )
        }
        if (dialog != null) {
            dialog!!.show()
        }
        if (onCountdownListener != null) {
            onCountdownListener!!.onDialogShown()
        }
    }

    /**
     * Clearing timer lets a later startCountdown create a fresh one; dialog is kept and reused by
     * showFinishDialog.
     */
    fun release() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (dialog != null) {
            ActivityUtils.dismissDialog(dialog)
        }
        timer = null
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        private fun formatRemainingTime(context: Context?, millisUntilFinished: Long): String {
            // The GMT zone makes the formatter treat the milliseconds as a duration, so 95,000
            // becomes 01:35; only minutes and seconds within the hour are shown.
            val simpleDateFormat = SimpleDateFormat("mm:ss")
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"))
            var string: String? = ""
            if (!(context == null || context.getResources() == null)) {
                string = context.getResources().getString(
                    R.string.cj_pay_remaining_time,
                    simpleDateFormat.format(millisUntilFinished)
                )
            }
            // Returns empty text when context or its resources are missing, so the listener never
            // receives null.
            return (string ?: "")
        }
    }
}
