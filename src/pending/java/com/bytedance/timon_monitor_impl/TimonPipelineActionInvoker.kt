/*
 * Packs each call into a component container and passes it through MainPipeline.instance once the
 * Helios environment has started, or through ApiBasicModePipeline before that. preInvoke reads the
 * pipeline's InterceptionResult back out of the container under the container's read lock and
 * turns it into a FlaggedValue. In some cases preInvoke then runs postInvoke on the same container
 * straight away.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon_monitor_impl.basicpipline.ApiBasicModePipeline
import com.bytedance.timonbase.pipeline.TimonPipeline
import kotlin.concurrent.read
import unnamed.ComponentRegistry
import unnamed.EmptyMarker
import unnamed.FlaggedValue
import unnamed.HeliosEnvBase
import unnamed.InterceptionResult
import unnamed.InvokeInterceptor
import unnamed.MainPipeline
import unnamed.OptionItem
import unnamed.ProxyCallerToken
import unnamed.ReflectCallInfo
import unnamed.SensitiveApiRegistry
import unnamed.ThreadInfo

class TimonPipelineActionInvoker : InvokeInterceptor {
    /**
     * The pipeline is chosen on every call, so the pre and post halves of one call can use
     * different pipelines if the environment starts in between.
     */
    private fun getCurrentPipeline(): TimonPipeline {
        val timonEnv = HeliosEnvBase.get()
        return if (timonEnv.isStarted) {
            MainPipeline.instance
        } else {
            ApiBasicModePipeline
        }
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
        val container = ComponentRegistry.create()
        container.register(ReflectCallInfo(id, className, memberName, thisOrClass, parameters, "", extraInfo?.isEnabled == true))
        extraInfo?.proxyCallerToken?.let {
            container.register(ProxyCallerToken(it))
        }
        extraInfo?.priority?.let {
            container.register(ThreadInfo(it))
        }
        // isIntercepted is the inverse of isOriginalCalled. For example, isOriginalCalled=false
        // gives isIntercepted=true and isMethodReplaceImpl=false.
        container.register(InterceptionResult(isIntercepted = !isOriginalCalled, result = result, isMethodReplaceImpl = isOriginalCalled))
        getCurrentPipeline().postInvoke(container)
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
        // Before the environment starts, enabled calls skip the pipeline entirely and report no
        // interception.
        if (getCurrentPipeline() is ApiBasicModePipeline && extraInfo?.isEnabled == true) {
            return FlaggedValue(false, null)
        }
        val container = ComponentRegistry.create()
        container.register(ReflectCallInfo(id, className, memberName, thisOrClass, parameters, returnType, extraInfo?.isEnabled == true))
        extraInfo?.proxyCallerToken?.let {
            container.register(ProxyCallerToken(it))
        }
        extraInfo?.priority?.let {
            container.register(ThreadInfo(it))
        }
        getCurrentPipeline().preInvoke(container)
        // If no pipeline stage stored an InterceptionResult, the value becomes FlaggedValue(false,
        // null).
        val interceptionResult = container.lock.read {
            container.components[InterceptionResult::class] as? InterceptionResult
        }
        val value = if (interceptionResult != null) {
            FlaggedValue(interceptionResult.isIntercepted, interceptionResult.result)
        } else {
            FlaggedValue(false, null)
        }
        val isNotNeedReport = container.lock.read {
            container.components.containsKey(EmptyMarker::class)
        }

        val sensitiveApiRegistry = SensitiveApiRegistry.get(id)
        val invokeType = sensitiveApiRegistry?.invokeType
        // postInvoke runs here unless the API's invokeType is "around", and even then only when
        // the call was not intercepted or carries an EmptyMarker. An unregistered id has a null
        // invokeType, so it also takes this path when the second condition holds. The container
        // reused here still holds any InterceptionResult set during preInvoke.
        if (invokeType != "around" && (!value.isFlag || isNotNeedReport)) {
            getCurrentPipeline().postInvoke(container)
        }
        return value
    }
}
