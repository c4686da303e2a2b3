/*
 * Keeps one BrandLoadingDialog reference for the whole process and closes it after a timeout read
 * from the loading config. show and showLoading each dismiss a dialog that is still showing, build
 * a new one for an Activity context and start the shared timer. dismiss cancels the timer and
 * clears the dialog. A configured timeout of zero stops both show paths from doing anything.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer

object LoadingDialogManager {

    private var loadingDialog: BrandLoadingDialog? = null

    // 定时器
    private val timeoutTimer: CountDownTimer

    // 是否使用定时器（loading_time_out 为 0 时不使用定时器）
    private val timeoutEnabled =
        CJPaySettingsManager.getInstance().loadingConfig?.loading_time_out?.run { this == 0L }?.not() ?: true

    init {
        // 超时时间（单位：毫秒），默认15秒
        val timeoutIn = (CJPaySettingsManager.getInstance().loadingConfig?.loading_time_out ?: 15).let {
            // Seconds become milliseconds: a value of 5 gives 5000 ms, while null, zero or
            // negative values fall back to 15000 ms.
            if (it in 1..Int.MAX_VALUE) it * 1000 else 15 * 1000
        }.toLong()

        // The tick interval equals the total time, so onTick does nothing and only onFinish
        // matters: it closes a dialog still showing once the timeout passes.
        timeoutTimer = object : CountDownTimer(timeoutIn, timeoutIn) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                loadingDialog?.takeIf {
                    it.isShowing == true
                }?.run {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }
        }
    }

    fun show(context: Context?, loadingMessage: String? = ""): Boolean {
        var ret = false
        if (CJPaySettingsManager.getInstance().globalSettings.show_new_loading && context != null && context is Activity
            && timeoutEnabled
        ) {
            loadingDialog?.takeIf {
                it.isShowing == true
            }?.run {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
            loadingDialog = BrandLoadingDialog(context)
            loadingDialog?.setMessage(loadingMessage)
            timeoutTimer.start()
            ret = loadingDialog?.tryShow() ?: false
        }
        return ret
    }

    fun showLoading(context: Context?) {
        if (context != null && context is Activity && timeoutEnabled
        ) {
            loadingDialog?.takeIf {
                it.isShowing == true
            }?.run {
                loadingDialog?.dismiss()
                loadingDialog = null
            }

            loadingDialog = BrandLoadingDialog(context)
            loadingDialog?.showLoading()
            timeoutTimer.start()
        }
    }

    fun dismiss() {
        timeoutTimer.cancel()
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
