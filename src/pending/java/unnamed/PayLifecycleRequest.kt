package unnamed

import android.app.Activity
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import com.tencent.mm.opensdk.openapi.IWXAPI

class PayLifecycleRequest(
    private val hostActivity: Activity?,
    api: IWXAPI,
    req: PayParams,
    cb: PayCallback?,
    pm: PayManager,
    onPayResultCallback: ICJPayBasisPaymentService.OnPayResultCallback?,
) : WechatPayHandler(api, req, cb, pm, onPayResultCallback) {

    private var lifecycleCallback: LifecycleCallbacks? = null
    /**
     * Set only by onPayFinished, so a close after a result is not reported.
     */
    private var resultReceived = false

    private fun registerLifecycle(activity: Activity) {
        val name = activity.javaClass.name
        val closeListener = object : LifecycleCallbacks.Callback {
            override fun onActivityClosed(activity: Activity) {
                // The watched activity closed before any pay result arrived, so 117 is reported
                // instead.
                if (!resultReceived && payCallback != null) {
                    payCallback!!.onSuccess(117)
                }
                // Clearing lifecycleCallback here stops a later close from reporting again.
                unregisterLifecycle()
            }
        }
        lifecycleCallback = LifecycleCallbacks(name, closeListener)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    private fun unregisterLifecycle() {
        if (lifecycleCallback != null) {
            // Uses the host activity's application, the same one registration used.
            hostActivity?.let { it.application.unregisterActivityLifecycleCallbacks(lifecycleCallback!!) }
        }
        lifecycleCallback = null
    }

    override fun onPaySent() {
        // Without a host activity no close is tracked.
        if (hostActivity != null) {
            registerLifecycle(hostActivity)
        }
    }

    override fun onPayFinished() {
        resultReceived = true
        unregisterLifecycle()
    }
}
