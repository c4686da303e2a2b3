/*
 * Pipeline filter that, before and after each guarded API call, reads the ReflectCallInfo
 * component under the entity's read lock and asks ApiDowngradeRegistry whether the call's
 * parameters are denied. preInvoke and postInvoke both return true when no application is
 * configured or no parameter set is denied, and false when any is. The component must be present:
 * if it is missing, TypeCastException is thrown after the lock is released.
 */
package unnamed

import android.app.Application
import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(required = [ReflectCallInfo::class])
class SkipFilterSystem : PipelineFilter {
    private val filterStore: Lazy<ApiDowngradeRegistry> = lazy {
        ApiDowngradeRegistry
    }

    private fun getFilters(): ApiDowngradeRegistry {
        return filterStore.value
    }

    override fun name(): String {
        return "BasicSkipFilterSystem"
    }

    /**
     * 针对每次 API 调用发起前的拦截filter
     */
    override fun preInvoke(entity: PrivacyEntity): Boolean {
        // The read lock covers only the component lookup; the registry check runs after unlock.
        val lock = entity.lock.readLock()
        lock.lock()
        val apiRequester: ReflectCallInfo
        try {
            val component = entity.components[ReflectCallInfo::class]
                ?: throw TypeCastException("null cannot be cast to non-null type com.bytedance.helios.api.pipeline.ApiCallInfo")
            apiRequester = component as ReflectCallInfo
        } finally {
            lock.unlock()
        }
        val context = TimonAppConfig.application
        return context == null || !matchesAllFilters(apiRequester, context)
    }

    override fun postInvoke(entity: PrivacyEntity): Boolean {
        val lock = entity.lock.readLock()
        lock.lock()
        val apiRequester: ReflectCallInfo
        try {
            val component = entity.components[ReflectCallInfo::class]
                ?: throw TypeCastException("null cannot be cast to non-null type com.bytedance.helios.api.pipeline.ApiCallInfo")
            apiRequester = component as ReflectCallInfo
        } finally {
            lock.unlock()
        }
        val context = TimonAppConfig.application
        return context == null || !matchesAllFilters(apiRequester, context)
    }

    private fun matchesAllFilters(apiCallInfo: ReflectCallInfo, ctx: Application): Boolean {
        // On failure, the result gathered so far is kept
        var isApiInteractionDenied = false
        // Because || short-circuits, isApiDenied is not called for the remaining parameter sets
        // after the first denial. An empty parameter list leaves the result false, so the caller
        // returns true.
        runCatching {
            val filter = getFilters()
            val apiParams =
                filter.getApiParams(apiCallInfo.id, apiCallInfo.parameters)

            for (apiParam in apiParams) {
                isApiInteractionDenied =
                    isApiInteractionDenied || filter.isApiDenied(
                        apiCallInfo.id,
                        ctx, apiParam
                    )
            }
        }
        return isApiInteractionDenied
    }

    companion object
}
