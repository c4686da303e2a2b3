/*
 * Extends a WeChat pay processor so it notices when the launching activity is destroyed before
 * payment ends. onPayStarted registers an application-wide lifecycle watcher keyed by that
 * activity's class name. onPayFinished sets payCompleted and removes the watcher, so a later
 * destroy reports nothing.
 */
package unnamed

import android.app.Activity
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import com.tencent.mm.opensdk.openapi.IWXAPI

class WxPayActivityWatcher(
    private val activity: Activity?,
    api: IWXAPI,
    req: PayParams,
    cb: PayContext?,
    pm: WechatPayManager,
    onPayResultCallback: ICJPayBasisPaymentService.OnPayResultCallback?
) : WxPayProcessor(api, req, cb, pm, onPayResultCallback) {

    private var lifecycleCallbacks: ActivityWatcher? = null
    private var payCompleted = false

    private fun registerLifecycle(activity: Activity) {
        val activityName = activity.javaClass.name
        val watcher = ActivityWatcher(activityName, object : ActivityWatcher.Callback {
            override fun onDestroyed(activity: Activity) {
                // payCompleted stops a result being reported after onPayFinished has already run.
                if (!payCompleted && payResultCallback != null) {
                    // 页面已销毁但支付尚未结束时，回调结果码 117
                    payResultCallback.onSuccess(117)
                }
                finishPay()
            }
        })

        lifecycleCallbacks = watcher
        // Registered on the Application, so the watcher outlives the activity and must be removed
        // in unregisterLifecycle.
        activity.application.registerActivityLifecycleCallbacks(watcher)
    }

    private fun unregisterLifecycle() {
        activity?.application?.let {
            lifecycleCallbacks?.let(it::unregisterActivityLifecycleCallbacks)
        }
        // Cleared even when activity is null, so no stale watcher is kept.
        lifecycleCallbacks = null
    }

    override fun onPayStarted() {
        activity?.let(this::registerLifecycle)
    }

    override fun onPayFinished() {
        payCompleted = true
        unregisterLifecycle()
    }
}
