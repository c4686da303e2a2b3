/*
 * A pipeline FilterSystem that reads the entity's ApiCallInfo. Both hooks return false when
 * ApiDowngradeManager reports a fallback for any of the call's downgrade parameters. When no
 * Application is available, the check is not run and true is returned.
 */
package unnamed

import android.app.Application
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.withLock

@ComponentDeps(required = [ApiCallInfo::class])
class BasicSkipFilterSystem : FilterSystem {

    private val rules: ApiDowngradeManager by lazy { ApiDowngradeManager }

    override fun name(): String = "BasicSkipFilterSystem"

    override fun preInvoke(entity: PipelineEntity): Boolean {
        // The component is read under the entity's read lock; the cast throws if ApiCallInfo is
        // missing, which the ComponentDeps annotation declares as required.
        val apiCallInfo = entity.lock.readLock().withLock {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        val app = AppContextHolder.instance.getApplication()
        return if (app != null) {
            !matchesSkipRules(apiCallInfo, app)
        } else true
    }

    override fun postInvoke(entity: PipelineEntity): Boolean {
        val apiCallInfo = entity.lock.readLock().withLock {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        val app = AppContextHolder.instance.getApplication()
        return if (app != null) {
            !matchesSkipRules(apiCallInfo, app)
        } else true
    }

    // Failures while checking are swallowed; whatever was found so far is returned.
    private fun matchesSkipRules(apiCallInfo: ApiCallInfo, context: Application): Boolean {
        var shouldSkip = false
        runCatching {
            rules.getDowngradeParams(apiCallInfo.apiId, apiCallInfo.params).forEach {
                // Once a match is found, the shouldSkip check short-circuits the isFallbackApi
                // calls for all remaining parameters.
                if (shouldSkip || rules.isFallbackApi(apiCallInfo.apiId, context, it)) {
                    shouldSkip = true
                }
            }
        }
        return shouldSkip
    }

    companion object
}
