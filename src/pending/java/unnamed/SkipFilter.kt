/*
 * Interceptor whose two hooks each read the registry's PrivacyEvent under the registry's read lock
 * and pass it to the environment's event handler, with true before the call and false after it.
 * Each hook returns true unless that handler exists and returns true, so a missing handler also
 * gives true.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [PrivacyEvent::class])
class SkipFilter: PrivacyInterceptor3 {
    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val event = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }
        return HeliosEnvImpl.get().OooOoOO?.onPrivacyEvent(event, false) != true
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val event = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }
        return HeliosEnvImpl.get().OooOoOO?.onPrivacyEvent(event, true) != true
    }

    override fun name(): String = "SkipFilter"

    companion object
}
