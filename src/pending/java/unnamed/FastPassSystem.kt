/*
 * Pipeline interceptor whose preInvoke and postInvoke run the same check. Each returns true only
 * when the environment has started and the call's API id appears neither in the settings' ignored
 * ids nor in the ids the environment reports as ignored.
 */
package unnamed

import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [ApiCallInfo::class])
class FastPassSystem : PrivacyInterceptor3 {

    override fun name(): String {
        return "FastPassSystem"
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        if (!HeliosEnv.get().isStarted) return false
        // The ApiCallInfo component is read under the registry's read lock, and the cast throws if
        // the component is absent.
        val apiCallInfo = entity.lock.read {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }

        val apiIdName = HeliosEnvImpl.get().settings.ignoredApiIds
        if (apiCallInfo.id in apiIdName) {
            return false
        }
        return if (!HeliosEnvImpl.get().isApiIgnored(apiCallInfo.id)) true else false
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        if (!HeliosEnv.get().isStarted) return false
        val apiCallInfo = entity.lock.read {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }

        val apiIdName = HeliosEnvImpl.get().settings.ignoredApiIds
        if (apiCallInfo.id in apiIdName) {
            return false
        }
        return if (!HeliosEnvImpl.get().isApiIgnored(apiCallInfo.id)) true else false
    }

    companion object
}
