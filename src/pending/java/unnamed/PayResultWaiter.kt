/*
 * Watches the paying activity during a payment and, if the user returns to it a second time before
 * the payment ends, reports success after a short delay. onPayStart registers application-wide
 * lifecycle callbacks and the ready listener reacts to them. Either onPayEnd or the delayed task
 * unregisters them.
 */
package unnamed

import android.app.Activity
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService

class PayResultWaiter(
    private val activity: Activity?,
    req: PayParams,
    callback: PayCallback?,
    payChannel: PayChannel,
    onPayResultCallback: ICJPayBasisPaymentService.OnPayResultCallback?
) : AlipayPayment(
    activity,
    req,
    callback,
    payChannel,
    onPayResultCallback
) {

    /**
     * Cleared by the first ready event, so only later returns schedule the delayed callback.
     */
    private var waitingForResult = true

    private var finished = false

    private var lifecycleCallbacks: LifecycleCallbacks? = null

    private fun registerLifecycle(activity: Activity) {
        val monitorName = activity.javaClass.name
        val readyCallback = ActivityReadyListener()
        lifecycleCallbacks = LifecycleCallbacks(monitorName, readyCallback)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks!!)
    }

    private fun unregisterLifecycle() {
        lifecycleCallbacks?.let { activity?.application?.unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallbacks = null
    }

    override fun onPayStart() {
        activity?.let { registerLifecycle(it) }
    }

    override fun onPayEnd() {
        // Set before unregistering, so any task already posted sees the payment as finished.
        finished = true
        unregisterLifecycle()
    }

    private inner class ActivityReadyListener : LifecycleCallbacks.ActivityReadyCallback {
        override fun onActivityReady(activity: Activity) {
            // 首次回到页面时跳过；之后若支付仍未结束，延迟兜底回调成功
            if (waitingForResult || activity.isFinishing) {
                waitingForResult = false
                return
            }

            // After the 200L delay, finished is checked again, so an onPayEnd arriving in between
            // suppresses the success report.
            postIfAlive(activity, {
                if (!finished && onPayResultCallback != null) {
                    onPayResultCallback?.onSuccess(117)
                }
                unregisterLifecycle()
            }, 200L)
        }
    }
}
