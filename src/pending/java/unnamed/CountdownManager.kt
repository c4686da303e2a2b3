/*
 * Counts down whole seconds for a listener. startCountdown starts a one-second
 * LeftTimeCountdownTimer. Each tick can report the remaining time as "mm:ss" text. On finish, a
 * timeout dialog is shown unless the callback center holds a result with code 0. Callbacks do
 * nothing once the context is not a live activity. Only one timer exists at a time;
 * cancelCountdown stops it and dismisses the dialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.android.ttcjpaysdk.base.framework.R
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialogBuilder
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.TimeZone

class CountdownManager(private val context: Context?) {

    var onCountdownListener: CountdownListener? = null

    private var showLeftTime = false

    private var dialogWidth = 270

    /**
     * Runs once, when the timer finishes. Any Throwable is caught and dropped, including a failed
     * cast of the context to Activity in showTimeoutDialog.
     */
    private fun checkPayResultAndNotify() {
        try {
            if (!DialogUtils.isActivityAlive(this.context)) {
                return
            }

            if (showLeftTime) {
                // Passing 0 makes the final text read 00:00 instead of the last tick's value.
                onCountdownListener?.onLeftTimeText(formatRemainingTime(this.context, 0))
            }

            // 已有成功的支付结果时不弹超时弹窗
            if (CJPayCallBackCenter.getInstance().getResult() != null && CJPayCallBackCenter.getInstance()
                    .getResult()?.code == 0
            ) {

            } else {
                showTimeoutDialog()
            }
            // Posted whether or not the dialog was shown, but skipped when the activity check
            // returns early.
            ApmEventBus.post(FallbackException())
        } catch (ignore: Throwable) {
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatRemainingTime(context: Context?, time: Long): String {
        val dateFormat = SimpleDateFormat("mm:ss")
        // Using GMT keeps the local time-zone offset out of the result, so 65000 ms formats as
        // "01:05".
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return context?.resources?.getString(
            R.string.cj_pay_remaining_time, dateFormat.format(time)
        ) ?: ""

    }

    private var timeoutDialog: CJPayCommonDialog? = null

    private fun showTimeoutDialog() {
        if (!DialogUtils.isActivityAlive(context)) {
            return
        }
        if (CJPayCallBackCenter.getInstance().blockDialog != null) {
            CJPayCallBackCenter.getInstance().blockDialog.showBlockDialog(
                this.context as Activity, false, null
            )
        }
        // The dialog is built only once and then reused, so a dialogWidth passed by a later
        // startCountdown has no effect on it.
        if (timeoutDialog == null) {
            timeoutDialog = CJPayCommonDialogBuilder.build(
                CJPayCommonDialogBuilder.create(
                    this.context as Activity).setTitle(
                    context?.resources?.getString(
                        R.string.cj_pay_time_countdown_finish_dialog_title
                    )
                ).setConfirmText(
                    context?.resources?.getString(
                        R.string.cj_pay_i_know
                    )
                ).setConfirmListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        timeoutDialog?.dismiss()
                        onCountdownListener?.onConfirm()
                    }
                }).setWidth(dialogWidth).setRequestCode(107)
            )
        }
        timeoutDialog?.show()
        onCountdownListener?.onDialogShown()
    }

    private fun updateLeftTime(millisUntilFinished: Long) {
        try {
            if (!DialogUtils.isActivityAlive(this.context)) {
                return
            }
            if (showLeftTime) {
                onCountdownListener?.onLeftTimeText(formatRemainingTime(this.context, millisUntilFinished))
            }
        } catch (ignore: Throwable) {
        }
    }

    private var countdownTimer: LeftTimeCountdownTimer? = null

    fun cancelCountdown() {
        countdownTimer?.cancel()
        timeoutDialog?.let {
            DialogUtils.dismissSafely(it)
        }
        // Clearing the field lets startCountdown create a new timer. timeoutDialog is kept for
        // reuse.
        countdownTimer = null
    }

    /**
     * 开始倒计时
     *
     * @param leftTime          剩余秒数
     * @param showLeftTime      是否显示剩余时间
     */
    fun startCountdown(
        leftTime: Long, showLeftTime: Boolean, dialogWidth: Int = 270
    ) {
        this.showLeftTime = showLeftTime
        this.dialogWidth = dialogWidth
        // If leftTime is not positive, or a timer already exists, no timer starts, but both fields
        // above are still overwritten. For example, leftTime 90 becomes 90000 ms with a tick every
        // 1000 ms.
        if (leftTime > 0 && countdownTimer == null) {
            countdownTimer =
                LeftTimeCountdownTimer(leftTime * 1000, 1000, this).apply {
                    start()
                }
        }
    }

    interface CountdownListener {
        fun onConfirm()
        fun onDialogShown()
        fun onLeftTimeText(text: String)
    }

    class LeftTimeCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        countdownManager: CountdownManager
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * A weak reference, so the pending timer does not keep the manager alive. Once the manager
         * is collected, onTick and onFinish do nothing.
         */
        private var managerRef: WeakReference<CountdownManager> = WeakReference(countdownManager)

        override fun onFinish() {
            managerRef.get()?.checkPayResultAndNotify()
        }

        override fun onTick(millisUntilFinished: Long) {
            managerRef.get()?.updateLeftTime(millisUntilFinished)
        }
    }
}
