/*
 * Drives the payment-complete result page by reacting to ResultPageView callbacks, reporting a
 * numeric code to the callback registered in CJPayCallBackCenter, and then closing the host
 * through onBackPressed. onBindData must run first, because it builds the confirmation dialog that
 * finishWithResult may need. When the trade's ptcode is "wx" and the shared trade_type is "MWEB",
 * finishWithResult shows that dialog, and the dialog's two buttons report codes 104 and 101.
 * Otherwise it reports the code directly. The context is cast to Activity everywhere, so this
 * presenter must be hosted by one.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import com.android.ttcjpaysdk.base.ui.dialog.CJPayCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.OooO0O0
import com.android.ttcjpaysdk.integrated.counter.R

class CompletePaymentPresenter(contentView: View, private val layoutResId: Int) : ResultPageView(contentView, layoutResId) {

    /**
     * Hidden by finishWithResult and made visible again by onLoadingChanged.
     */
    private var dialogRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view)

    private var completeRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)

    /**
     * Stays null until createCompleteDialog runs with a non-null context, and is built at most
     * once; while it is null, showPayDialog does nothing.
     */
    private var payDialog: CJPayCommonDialog? = null

    /**
     * Records the code from the latest showPayDialog call, including when the dialog is already
     * showing; it starts at 101.
     */
    private var resultCode = 101

    private fun setBottomDialogWindow(screenHeight: Int, window: Window) {
        val params = window.attributes
        params.x = 0
        // Offsets the bottom-anchored dialog by half of what remains after 107dp; e.g.
        // screenHeight 1080 with 107dp = 321px gives y = 759 / 2 = 379.
        params.y = (screenHeight - CJPayBasicUtils.dip2px(context, 107f)) / 2
        window.attributes = params
        window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
    }

    private fun showPayDialog(resCode: Int) {
        if (context == null || payDialog == null) {
            return
        }
        resultCode = resCode
        if (payDialog!!.isShowing) {
            return
        }
        // Avoids showing a dialog over an activity that is already going away.
        if ((context as Activity).isFinishing) {
            return
        }
        payDialog?.show()
    }

    private fun setCenterDialogWindow(window: Window) {
        val params = window.attributes
        params.x = 0
        params.y = 0
        window.attributes = params
        window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
    }

    /**
     * With no context or no dialog yet, this returns without changing anything, so it must run
     * after the dialog exists.
     */
    private fun updateWindowLayout(newConfig: Configuration?) {
        val context1 = context ?: return
        val payDialog1 = this.payDialog ?: return
        val window = payDialog1.window as Window
        val activityWindow = (context1 as Activity).window
        // This also changes the host activity's navigation bar colour, not just the dialog.
        activityWindow.navigationBarColor = Color.TRANSPARENT
        var screenHeight = 0
        // Uses the navigation bar height when it is positive; otherwise it falls back to the
        // smaller screen dimension, so a 2400x1080 screen gives 1080 in either orientation.
        if (CJPayBasicUtils.getNavigationBarHeight(context1) > 0) {
            screenHeight = CJPayBasicUtils.getNavigationBarHeight(context1)
        } else if (CJPayBasicUtils.getScreenWidth(context1) > CJPayBasicUtils.getScreenHeight(context1)) {
            screenHeight = CJPayBasicUtils.getScreenHeight(context1)
        } else {
            screenHeight = CJPayBasicUtils.getScreenWidth(context1)
        }
        // Landscape anchors the dialog near the bottom, and any other orientation centres it.
        if (CJPayTrackerHolder.ChannelChecker.isLandscape(newConfig, context1)) {
            setBottomDialogWindow(screenHeight, window)
        } else {
            setCenterDialogWindow(window)
        }
    }

    private fun createCompleteDialog() {
        val context1 = context ?: return
        if (payDialog == null) {
            // 创建
            val dialogBuilder = OooO0O0.OooO00o(context1 as Activity)
                    .OooOoO0(context1.resources.getString(R.string.cj_pay_is_return))
                    .OooOO0O(context1.resources.getString(R.string.cj_pay_retry))
                    .OooOOOo(context1.resources.getString(R.string.cj_pay_return))
                    .OooOO0(View.OnClickListener {
                        payDialog?.dismiss()
                        CJPayCallBackCenter.getInstance().getCallback(104)
                                ?.onResult(CJPayTrackerHolder.ChannelChecker.getTrackParams(resultType))
                        completeListener?.OooO0O0()
                    })
                    .OooOOOO(View.OnClickListener {
                        payDialog?.dismiss()
                        CJPayCallBackCenter.getInstance().getCallback(101)
                                ?.onResult(CJPayTrackerHolder.ChannelChecker.getTrackParams(resultType))
                        (context as Activity).onBackPressed()
                    }).OooOoo0(270)
                    .OooO0oO(LinearLayout.LayoutParams.WRAP_CONTENT)
            payDialog = OooO0O0.OooO0O0(dialogBuilder)
            // Passes a null Configuration, so isLandscape decides from the context alone.
            updateWindowLayout(null)
            payDialog?.setCanceledOnTouchOutside(false)
            // Consume only the first back key event so the dialog cannot be dismissed by back
            payDialog?.setOnKeyListener { _, keyCode, keyEvent ->
                keyCode == KeyEvent.KEYCODE_BACK && keyEvent.repeatCount == 0
            }
        }
    }

    /**
     * The MWEB branch returns before any callback fires and leaves the activity open, so the code
     * is reported later by the dialog buttons.
     */
    private fun finishWithResult(code: Int) {
        dialogRootView.visibility = View.GONE
        // Reset runs before the branch, so the controller is cleared on both paths.
        pageController?.reset()
        if (context != null) {
            val response = queryResponse
            val ptCode = response?.data?.trade_info?.ptcode
            if (ptCode == "wx" && ShareData.payResultInfo?.data?.pay_params?.trade_type == "MWEB") {
                showPayDialog(code)
                return
            }
        }

        queryConnectingListener?.onConnectingChanged(false)
        CJPayCallBackCenter.getInstance().getCallback(code)?.onResult(CJPayTrackerHolder.ChannelChecker.getTrackParams(resultType))
        if (context != null) {
            (context as Activity).onBackPressed()
        }
    }

    override fun onInitView() {
    }

    override fun onBindData() {
        createCompleteDialog()
    }

    override fun onResumePage() {
    }

    override fun onShowLoading() {
    }

    override fun onHideLoading() {
    }

    override fun onQueryError(errorCode: String) {
        // With a retry available, a query error ends the page like a finished payment (101);
        // otherwise the controller shows its error UI and the page stays open.
        if (pageController?.hasRetry() == true) {
            finishWithResult(101)
        } else {
            pageController?.showError()
        }
    }

    override fun onPayFinished() {
        finishWithResult(101)
    }

    override fun onRetry() {
        // Retry and back (103) use the same finish path and differ only in the reported code.
        finishWithResult(102)
    }

    override fun onCancel() {
        if (pageController?.hasRetry() == true) {
            finishWithResult(101)
        } else {
            pageController?.showError()
        }
    }

    override fun onLoadingChanged(isShow: Boolean) {
        if (context != null) {
            if (isShow) {
                // Posting defers the reveal until the root view's message queue runs, which lets
                // pending layout finish first; the hide path reveals immediately after making the
                // status bar transparent.
                completeRootView.post {
                    dialogRootView.visibility = View.VISIBLE
                }
            } else {
                CJPayBasicUtils.setStatusBarTransparent(context as Activity)
                dialogRootView.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackClicked() {
        finishWithResult(103)
    }

    override fun onResultClosed() {
        CJPayCallBackCenter.getInstance().getCallback(0)?.onResult(CJPayTrackerHolder.ChannelChecker.getTrackParams(resultType))
        queryConnectingListener?.onConnectingChanged(false)

        // In state 1, closing waits 200 ms and checks again that the activity is not finishing;
        // the reset below still runs at once, before the delayed back press.
        if (pageController?.state == 1) {
            completeRootView.postDelayed({
                if (context != null && !(context as Activity).isFinishing) {
                    (context as Activity).onBackPressed()
                }
            }, 200)
        } else {
            if (context != null) {
                (context as Activity).onBackPressed()
            }
        }

        pageController?.reset()
    }

    override fun onPageDestroy() {
        // The dialog is dismissed before the base class tears the page down.
        payDialog?.dismiss()
        super.onPageDestroy()
    }
}
