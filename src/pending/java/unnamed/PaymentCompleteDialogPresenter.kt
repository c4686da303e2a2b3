/*
 * Counter page that reacts to payment outcomes by reporting a result code to CashierManager and
 * pressing Back on the activity. For WeChat MWEB trades, it instead shows a confirm dialog and
 * reports nothing. Error and network callbacks retry through requestThrottle until its limit is
 * reached, then finish with 101. showCompleteDialog must build the dialog before finish can show
 * it. One dialog button reports 104 and calls completeCallback; the other reports 101 and presses
 * Back. onDestroyView dismisses the dialog.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.OooO0O0
import com.android.ttcjpaysdk.integrated.counter.R

internal class PaymentCompleteDialogPresenter(
    rootView: View,
    private val layoutResId: Int
) : BaseCounterPage(rootView, layoutResId) {

    private val rootView: LinearLayout = rootView.findViewById(R.id.cj_pay_payment_complete_root_view)
    private val dialogRootView: LinearLayout = rootView.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view)

    private var dialog: CJPayCommonDialog? = null
    /**
     * Set by showDialog to the code whose report was replaced by the dialog; starts at 101.
     */
    private var resultCode: Int = 101

    override fun showCompleteDialog() {
        buildCompleteDialog()
    }

    override fun onError(errorCode: String) {
        val requestThrottle = requestThrottle
        // Once the throttle's limit is reached, this finishes as 101; otherwise it schedules
        // another post. With no throttle, neither branch does anything.
        if (requestThrottle != null && requestThrottle.isLimitReached) {
            finish(101)
        } else {
            requestThrottle?.schedulePost()
        }
    }

    override fun onPayFailed() {
        finish(102)
    }

    override fun onPayCancel() {
        finish(101)
    }

    override fun onPayTimeout() {
        finish(103)
    }

    override fun onNetworkError() {
        // Same retry-or-give-up rule as onError.
        val requestThrottle = requestThrottle
        if (requestThrottle != null && requestThrottle.isLimitReached) {
            finish(101)
        } else {
            requestThrottle?.schedulePost()
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onStart() {
    }

    override fun setLoadingVisible(isShow: Boolean) {
        // Without an activity, neither branch can act.
        if (activityContext == null) {
            return
        }
        if (isShow) {
            // Showing posts the visibility change to rootView's message queue, so it runs later on
            // the UI thread rather than immediately.
            rootView.post { dialogRootView.visibility = View.VISIBLE }
        } else {
            ViewUtils.showSystemUi(activityContext as Activity)
            dialogRootView.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed2() {
        // Reports code 0 with the counter's callback info before leaving; a null result from
        // withCode is skipped.
        CashierManager.getInstance().withCode(0)?.let {
            it.withCallBackInfo(CashierParams.toCallbackInfo(counterParams))
        }
        presenterCallback?.setLoading(false)
        // With exactly one request made, Back is delayed 200 ms and skipped if the activity starts
        // finishing in the meantime; otherwise Back happens at once.
        if (requestThrottle?.requestCount == 1) {
            rootView.postDelayed({
                if (activityContext != null && !(activityContext as Activity).isFinishing) {
                    (activityContext as Activity).onBackPressed()
                }
            }, 200)
        } else if (activityContext != null) {
            (activityContext as Activity).onBackPressed()
        }
        // The throttle is stopped after Back has been triggered or scheduled.
        requestThrottle?.stop()
    }

    override fun onDestroyView() {
        // Dismisses the dialog so it does not outlive the view.
        if (dialog != null) {
            dialog?.dismiss()
        }
        super.onDestroyView()
    }

    private fun buildCompleteDialog() {
        if (activityContext == null) {
            return
        }

        // Built only once; later calls keep the existing dialog.
        if (dialog == null) {
            val builder = OooO0O0.OooO00o(activityContext as Activity)
                .OooOoO0(activityContext!!.resources.getString(R.string.cj_pay_is_return))
                .OooOO0O(activityContext!!.resources.getString(R.string.cj_pay_retry))
                .OooOOOo(activityContext!!.resources.getString(R.string.cj_pay_return))
                .OooOO0(View.OnClickListener {
                    // Dismisses the dialog, reports 104, then notifies completeCallback if one is
                    // set.
                    dialog?.dismiss()
                    CashierManager.getInstance().withCode(104)?.withCallBackInfo(CashierParams.toCallbackInfo(counterParams))
                    if (completeCallback != null) {
                        completeCallback!!.OooO0O0()
                    }
                })
                .OooOOOO(View.OnClickListener {
                    // Dismisses the dialog, reports 101 and leaves through Back.
                    dialog?.dismiss()
                    CashierManager.getInstance().withCode(101)?.withCallBackInfo(CashierParams.toCallbackInfo(counterParams))
                    (activityContext as Activity).onBackPressed()
                })
                .OooOoo0(270)
                .OooO0oO(ViewGroup.LayoutParams.WRAP_CONTENT)
            updateWindowLayout(null)
            dialog = OooO0O0.OooO0O0(builder)
            // The dialog cannot be closed by tapping outside, and BackKeyListener swallows its
            // first Back press.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnKeyListener(BackKeyListener)
        }
    }

    private fun finish(code: Int) {
        // Hides the loading view and stops retries before choosing how to leave.
        dialogRootView.visibility = View.GONE
        requestThrottle?.stop()
        if (activityContext != null) {
            val cashierResponse = cashierResponse
            // WeChat MWEB payments show the return dialog instead of leaving
            if (cashierResponse?.data?.trade_info?.ptcode == "wx") {
                val wxMwebSDKInfo = CashierDataHolder.cloudResponse?.data?.pay_params?.trade_type
                // For MWEB, the code goes to the dialog instead of being reported, and the
                // activity stays open.
                if (wxMwebSDKInfo == "MWEB") {
                    showDialog(code)
                    return
                }
            }
        }
        // Normal path: clear loading, report the code with the counter params, then press Back.
        presenterCallback?.setLoading(false)
        CashierManager.getInstance().withCode(code)?.withCallBackInfo(CashierParams.toCallbackInfo(counterParams))
        if (activityContext != null) {
            (activityContext as Activity).onBackPressed()
        }
    }

    private fun updateWindowLayout(newConfig: Configuration?) {
        if (dialog == null || activityContext == null) {
            return
        }
        // Cast to non-null Window; this fails if the dialog has no window.
        val window = dialog?.window as Window
        (activityContext as Activity).window.navigationBarColor = 0x00000000
        // Uses the navigation bar height when it is positive; otherwise uses the smaller of the
        // screen and real screen heights. For example, a bar of 0, a screen of 2200 and a real
        // screen of 2340 give 2200.
        var screenHeight = if (ViewUtils.getNavigationBarHeight(activityContext) > 0) ViewUtils.getNavigationBarHeight(activityContext) else if (ViewUtils.getScreenHeight(
                activityContext
            ) <= ViewUtils.getRealScreenHeight(activityContext)
        ) ViewUtils.getScreenHeight(activityContext) else ViewUtils.getRealScreenHeight(
            activityContext
        )
        // Landscape anchors the dialog toward the bottom; portrait centres it.
        if (CashierParams.isLandscape(newConfig, activityContext)) {
            layoutWindowBottom(screenHeight, window)
        } else {
            layoutWindowCenter(window)
        }
    }

    private fun layoutWindowCenter(window: Window) {
        // Offsets are cleared so gravity alone centres the window.
        val params = window.attributes
        params.x = 0
        params.y = 0
        window.attributes = params
        window.setGravity(Gravity.CENTER)
    }

    private fun showDialog(resCode: Int) {
        // Needs both an activity and a built dialog; otherwise nothing is shown.
        if (activityContext != null && dialog != null) {
            this.resultCode = resCode
            // Skips the call when the dialog is already showing or the activity is finishing, so
            // show is never called on a closing activity.
            if (!dialog!!.isShowing) {
                if (!(activityContext as Activity).isFinishing) {
                    if (dialog != null) {
                        dialog!!.show()
                    }
                }
            }
        }
    }

    private fun layoutWindowBottom(screenHeight: Int, window: Window) {
        val params = window.attributes
        params.x = 0
        // y is half of screenHeight minus 107 dp. For example, screenHeight 2200 with 107 dp = 321
        // px gives (2200 - 321) / 2 = 939.
        params.y = (screenHeight - ViewUtils.dp2px(
            activityContext,
            107f
        )) / 2
        window.attributes = params
        window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }
}
