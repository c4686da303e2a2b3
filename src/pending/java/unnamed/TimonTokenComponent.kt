/*
 * Attaches a token to each pipeline entity, both before and after the call. resolveToken takes the
 * token from TimonTokenStack's current entry and otherwise from an attached AutoToken; with no
 * token, both hooks do nothing. If a PrivacyEvent is attached, the token is set on it as BPEAInfo
 * only when its OooO0oO() is null; otherwise a TokenAttachment is attached. All attachment reads
 * hold the entity's read lock.
 */
package unnamed

import com.bytedance.helios.api.consumer.BPEAInfo
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timonbase.TimonTokenStack
import kotlin.concurrent.withLock

@ComponentDeps(optional = [PrivacyEvent::class])
class TimonTokenComponent : FilterSystem {

    companion object

    override fun name(): String = "TimonTokenSystem"

    /**
     * Returns true on every path, so this filter never stops the pipeline.
     */
    override fun preInvoke(entity: PipelineEntity): Boolean {
        val token = resolveToken(entity) ?: return true
        val hasEvent = entity.mutex().readLock().withLock {
            entity.attachments().containsKey(PrivacyEvent::class)
        }
        if (hasEvent) {
            // The presence check and this read take the lock separately.
            val event = entity.mutex().readLock().withLock {
                entity.attachments()[PrivacyEvent::class] as PrivacyEvent
            }
            if (event.OooO0oO() == null) {
                event.OoooOOO(BPEAInfo(token))
            }
        } else {
            entity.attach(TokenAttachment(token))
        }
        return true
    }

    /**
     * Same steps as preInvoke; an event that already got a BPEAInfo in preInvoke is left unchanged
     * by the null check.
     */
    override fun postInvoke(entity: PipelineEntity): Boolean {
        val token = resolveToken(entity) ?: return true
        val hasEvent = entity.mutex().readLock().withLock {
            entity.attachments().containsKey(PrivacyEvent::class)
        }
        if (hasEvent) {
            val event = entity.mutex().readLock().withLock {
                entity.attachments()[PrivacyEvent::class] as PrivacyEvent
            }
            if (event.OooO0oO() == null) {
                event.OoooOOO(BPEAInfo(token))
            }
        } else {
            entity.attach(TokenAttachment(token))
        }
        return true
    }

    private fun resolveToken(entity: PipelineEntity): String? {
        // A token on the stack takes priority over any AutoToken attachment.
        val stackToken = TimonTokenStack.currentToken()
        if (stackToken != null) {
            return stackToken.OooO00o()
        }
        val hasAuto = entity.mutex().readLock().withLock {
            entity.attachments().containsKey(AutoToken::class)
        }
        if (hasAuto) {
            val autoToken = entity.mutex().readLock().withLock {
                entity.attachments()[AutoToken::class] as AutoToken
            }
            return autoToken.token
        }
        return null
    }
}
