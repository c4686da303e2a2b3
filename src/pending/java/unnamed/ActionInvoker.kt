/*
 * Routes an intercepted API call to a lazily created ActionInterceptor and returns a pair whose
 * first value tells whether the call was intercepted. triggerAction first has initEntrance create
 * the interceptor, which happens only after setEnabled(true). It then runs three HeliosEnvImpl
 * checks, builds a PrivacyEvent and runs the intercept and invoke steps that the strategy number
 * selects. Each strategy branch ends in reportApm when the event is non-null. setThrowOnError
 * decides whether a failed creation rethrows or switches enabled off for good.
 */
package unnamed

import android.os.Looper
import android.util.Pair

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.ActionInvokeEntranceImpl
import com.bytedance.helios.sdk.HeliosEnvImpl

object ActionInvoker {
    private const val TAG = "ActionInvokerEntrance"
    @Volatile
    private var entrance: ActionInterceptor? = null
    private var enabled = false
    private var throwOnError = false

    @JvmStatic
    fun triggerAction(
        result: Any?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        id: Int,
        returnType: String?,
        isReflection: Boolean,
        strategy: Int,
        className: String,
        memberName: String
    ): Pair<Boolean, Any?> {
        // This is taken before initEntrance, so the cost that reportApm reports includes
        // interceptor creation and event building.
        val methodCalledTime = System.nanoTime()
        initEntrance()
        // With no interceptor, because it is disabled or creation failed, the block is skipped and
        // the caller gets (false, null).
        entrance?.let { intercept ->
            val calledTime = System.currentTimeMillis()
            // Each of these three early returns happens before any event is built, and none of
            // them reports APM data.
            if (!HeliosEnvImpl.get().OooO0o()) {
                HeliosLogger.log( "Helios-Log-Monitor-Ability-Api-Call", "triggerAction: not enabled, return id=$id calledTime=$calledTime")
                return Pair(false, null)
            }
            // An id found in this collection is skipped silently, unlike the two logged checks
            // around it.
            if(HeliosEnvImpl.get().OooOooo().OooOo00().contains(id) ){
                return Pair(false, null)
            }


            if (HeliosEnvImpl.get().Oooo0oO(id)) {
                HeliosLogger.log( "Helios-Log-Monitor-Ability-Api-Call", "this event only support binder: id=$id")
                return Pair(false, null)
            }
            val event = intercept.createPrivacyEvent(result, thisOrClass, parameters, id, returnType, calledTime, isReflection, className, memberName)

            // A strategy other than 1, 2 or 3 builds the event but neither intercepts, invokes nor
            // reports.
            when (strategy) {
                1 -> { //intercept only
                    val intercepted = intercept.actionIntercept(event)
                    event?.let { reportApm(methodCalledTime, it) }
                    return intercepted
                }
                2 -> { //intercept, then invoke if not intercepted
                    val intercepted = intercept.actionIntercept(event)
                    if (!intercepted.first) {
                        intercept.actionInvoke(event?.OooO0OO())
                    }
                    event?.let { reportApm(methodCalledTime, it) }
                    return intercepted
                }

                // This branch has no return of its own, so it falls through to the final (false,
                // null).
                3 -> { //invoke only
                    intercept.actionInvoke(event)
                    event?.let { reportApm(methodCalledTime, it) }
                }
            }
        }
        return Pair(false, null)
    }

    private fun reportApm(methodCalledTime: Long, privacyEvent: PrivacyEvent) {
        // Dividing nanoseconds by 1000 gives microseconds, so 2,500,000 ns elapsed is reported as
        // 2500.
        val methodCost = (System.nanoTime() - methodCalledTime) / 1000
        // This is 1 on the main thread and 0 on any other thread.
        val mainLooper = if (Looper.getMainLooper().thread === Thread.currentThread()) 1 else 0
        val apmEvent = ApmEvent.obtain("timon_pipeline_apm")
        apmEvent.putParam("EventName", "ActionInvokerEntrance.invoke")
        apmEvent.putParam("MainThread", mainLooper)
        apmEvent.putParam("optimize_enable", HeliosEnvImpl.get().OooOooo().OooOo0o())
        apmEvent.putLongParam("ActionInvokerEntrance.invoke", methodCost)
        apmEvent.putParam("api_id",privacyEvent.OooOOoo() )
        ApmReporter.report(apmEvent)
    }


    /**
     * The outer check skips locking once an instance exists. The inner check stops two threads
     * that both passed the outer one from each creating an instance.
     */
    private fun initEntrance() {
        if (entrance == null && enabled) {
            synchronized(this) {
                if (entrance == null) {
                    entrance = try {
                        ActionInvokeEntranceImpl::class.java.newInstance() as ActionInterceptor
                    } catch (th: Throwable) {
                        if (throwOnError) {
                            throw th
                        } else {
                            th.printStackTrace()
                            // Clearing enabled stops later calls from retrying creation, so the
                            // stack trace prints once.
                            enabled = false
                        }
                        null
                    }
                }
            }
        }
    }


    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setThrowOnError(throwOnError: Boolean) {
        this.throwOnError = throwOnError
    }
}
