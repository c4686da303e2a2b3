/*
 * Before invocation, takes the entity's PrivacyEvent component under its read lock and hands it to
 * FrequencyController.handleEvent. Both hooks return true.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(required = [PrivacyEvent::class])
class FrequencySystem : FilterSystem {
    override fun name(): String {
        return "FrequencySystem"
    }

    override fun postInvoke(entity: PipelineEntity): Boolean {
        return true
    }

    override fun preInvoke(entity: PipelineEntity): Boolean {
        val lock = entity.readWriteLock().readLock()
        lock.lock()
        val event: PrivacyEvent
        try {
            // The cast throws if the component is absent.
            event = entity.components()[PrivacyEvent::class] as PrivacyEvent
        } finally {
            lock.unlock()
        }
        // This runs after unlocking, so handling never holds the entity lock.
        FrequencyController.handleEvent(event)
        return true
    }

    companion object
}
