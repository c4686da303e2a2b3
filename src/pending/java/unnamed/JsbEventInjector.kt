/*
 * Pipeline filter that, both before and after an invocation, takes the entity's PrivacyEvent under
 * the entity's read lock and attaches the current jsb events to it. Both hooks always return true,
 * so the filter never stops the pipeline and only enriches the event.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [PrivacyEvent::class])
class JsbEventInjector : PipelineFilter {
    companion object {}

    override fun preInvoke(entity: PrivacyEntity): Boolean {
        // The cast is non-null, so it throws if the entity lacks a PrivacyEvent component; the
        // ComponentDeps annotation declares that component as required.
        val privacyEvent = entity.lock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        attachJsbEvents(privacyEvent)
        return true
    }
    override fun postInvoke(entity: PrivacyEntity): Boolean {
        val privacyEvent = entity.lock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        attachJsbEvents(privacyEvent)
        return true
    }

    /**
     * Attaches only when OooOO0o() returns null; a missing IJsbEvent instance or an empty event
     * list leaves the event untouched, and when events are set the "jsb" tag is passed to OoooOoo
     * with them.
     */
    private fun attachJsbEvents(privacyEvent: PrivacyEvent) {

        if (privacyEvent.OooOO0o() == null) {
            var jsbEvents = IJsbEvent.getInstance()?.jsbEvents ?: emptyList<Any>()
            if(jsbEvents.isNotEmpty()) {
                privacyEvent.OoooOoO(jsbEvents)
                privacyEvent.OoooOoo("jsb")
            }
        }
    }
    override fun name(): String {
        return "JsbEventFetcherSystem"
    }
}
