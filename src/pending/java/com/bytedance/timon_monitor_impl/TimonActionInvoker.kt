/*
 * Wraps each monitored API call and sends it either through a pipeline-based invoker or through
 * the inherited TraceInterceptor behaviour. AppConfig.isHeaderEnabledFlag() makes that choice
 * again on every call. On the non-pipeline path, postInvoke also feeds the call and its result
 * straight into a CacheSystem. preInvoke times the chosen invocation and may post an ApiCallEvent
 * to ApiCallCache. Both helpers are created lazily on first use.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.sdk.HeliosEnvImpl
import unnamed.ApiCallCache
import unnamed.AppConfig
import unnamed.AppExecutors
import unnamed.CacheSystem
import unnamed.ComponentRegistry
import unnamed.ConfigFlags
import unnamed.FlaggedValue
import unnamed.InterceptionResult
import unnamed.OptionItem
import unnamed.ReflectCallInfo
import unnamed.Timing
import unnamed.TraceInterceptor

class TimonActionInvoker : TraceInterceptor() {
    /**
     * Built on first use, so it is never created while only the non-pipeline path is taken.
     */
    private val pipelineActionInvoker by lazy {
        TimonPipelineActionInvoker()
    }

    private val cacheSystem by lazy {
        CacheSystem()
    }

    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: OptionItem?,
        isOriginalCalled: Boolean
    ) {
        // The flag is read separately here and in preInvoke, so the pre and post halves of one
        // call can take different paths if the flag changes in between.
        if (AppConfig.isHeaderEnabledFlag()) {
            pipelineActionInvoker.postInvoke(
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                result,
                extraInfo,
                isOriginalCalled
            )
        } else {
            // The cache system sees the result before the inherited postInvoke runs.
            directInvokeCacheSystem(
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                result
            )
            super.postInvoke(
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                result,
                extraInfo,
                isOriginalCalled
            )
        }
    }

    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: OptionItem?
    ): FlaggedValue {
        // This value is passed to reportApiCall as catchByBasicPipeline, where true suppresses the
        // report. The event's isMainThread field comes separately from AppExecutors.
        val isMainThread = AppConfig.isForeground()
        val timer = Timing.Timer()
        val flaggedValue = if (AppConfig.isHeaderEnabledFlag()) {
            pipelineActionInvoker.preInvoke(
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                returnType,
                extraInfo
            )
        } else {
            super.preInvoke(
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                returnType,
                extraInfo
            )
        }
        // Only calls whose extraInfo is null or not enabled are reported. The timer then covers
        // the time spent in whichever preInvoke was chosen.
        if (extraInfo?.isEnabled != true) {
            reportApiCall(id, flaggedValue, timer, isMainThread)
        }
        return flaggedValue
    }

    /**
     * Wraps the call in a fresh container with a null return type and the enabled flag set to
     * false. It records the call as not intercepted with the given result, then hands the
     * container to the cache system's postInvoke.
     */
    private fun directInvokeCacheSystem(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
    ) {
        val container = ComponentRegistry.create()
        container.register(
            ReflectCallInfo(
                id,
                className,
                memberName,
                thisOrClass,
                parameters,
                null,
                false
            )
        )
        container.register(
            InterceptionResult(
                isIntercepted = false,
                result = result
            )
        )
        cacheSystem.postInvoke(container)
    }



    /**
     * Returns without posting until ApiCallCache is ready. The event records whether the call was
     * flagged as intercepted, the timer's elapsed time and whether HeliosEnvImpl has started.
     */
    private fun reportApiCall(
        id: Int,
        flaggedValue: FlaggedValue,
        timer: Timing.Timer,
        catchByBasicPipeline: Boolean
    ) {
        val apiCallCache = ApiCallCache
        if (!apiCallCache.isReady()) return
        // Calls caught by the basic pipeline are not reported here.
        if (catchByBasicPipeline) return

        val timonEnvEnabled = HeliosEnvImpl.get().isStarted
        val event = ApiCallCache.ApiCallEvent(
            id = id,
            rulerSetup = ConfigFlags.rulerSetup,
            timonEnvEnabled = timonEnvEnabled,
            isUserApi = false,
            isMainThread = AppExecutors.isMainThread(),
            intercepted = flaggedValue.isFlag,
            costTime = timer.elapsed,
            testMode = AppConfig.isTestModeEnabled()
        )
        apiCallCache.post(event)
    }
}
