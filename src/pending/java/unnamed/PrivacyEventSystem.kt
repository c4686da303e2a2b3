/*
 * Before and after an invocation, this interceptor reads the PrivacyEvent component from the
 * entity's registry under its read lock, passes it to PrivacyEventHandler to process and then
 * dispatch, and returns true.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [PrivacyEvent::class])
internal class PrivacyEventSystem : PrivacyInterceptor3 {
    override fun name(): String {
        return "EventFieldSystem"
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        // The lock covers only the component lookup; processing and dispatch run after it is
        // released.
        val privacyEvent = entity.lock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        PrivacyEventHandler.process(privacyEvent)
        PrivacyEventHandler.dispatch(privacyEvent)
        return true
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val privacyEvent = entity.lock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        PrivacyEventHandler.process(privacyEvent)
        PrivacyEventHandler.dispatch(privacyEvent)
        return true
    }
}
