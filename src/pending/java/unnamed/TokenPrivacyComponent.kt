package unnamed

import com.bytedance.helios.api.consumer.BPEAInfo
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timonbase.TimonTokenStack
import kotlin.concurrent.read

/**
 * PrivacyEvent is an optional dependency, so entities may lack it; both hooks handle either case.
 */
@ComponentDeps(optional = [PrivacyEvent::class])
class TokenPrivacyComponent : PipelineFilter {
    private fun resolveToken(entity: PrivacyEntity): String? {
        // Use the current token of the token stack if there is one
        TimonTokenStack.currentToken()?.let {
            return it.OooO00o()
        }

        // Otherwise fall back to an AutoToken attached to the entity
        val hasAutoToken = entity.lock.read {
            entity.components.containsKey(AutoToken::class)
        }
        if (hasAutoToken) {
            val autoToken = entity.lock.read {
                entity.components[AutoToken::class] as AutoToken
            }
            return autoToken.token()
        }

        return null
    }

    override fun name(): String {
        return "TimonTokenSystem"
    }

    /**
     * Runs the same token logic as preInvoke and returns true whatever the outcome.
     */
    override fun postInvoke(entity: PrivacyEntity): Boolean {
        resolveToken(entity)?.let { token ->
            val hasPrivacyEvent = entity.lock.read {
                entity.components.containsKey(PrivacyEvent::class)
            }
            if (hasPrivacyEvent) {
                // If the entity already has a PrivacyEvent, fill in its BPEAInfo when missing
                val bpeaEvent = entity.lock.read {
                    entity.components[PrivacyEvent::class] as PrivacyEvent
                }
                // An existing BPEAInfo is never overwritten; the token fills it only when absent.
                if (bpeaEvent.OooO0oO() == null) {
                    bpeaEvent.OoooOOO(BPEAInfo(token))
                }
            } else {
                // Otherwise register the token as a StringWrapper in the entity
                entity.register(StringWrapper(token))
            }
        }
        return true
    }

    override fun preInvoke(entity: PrivacyEntity): Boolean {
        // With no token from the stack or an AutoToken, the entity is left unchanged.
        resolveToken(entity)?.let { token ->
            val hasPrivacyEvent = entity.lock.read {
                entity.components.containsKey(PrivacyEvent::class)
            }
            if (hasPrivacyEvent) {
                // If the entity already has a PrivacyEvent, fill in its BPEAInfo when missing
                val bpeaEvent = entity.lock.read {
                    entity.components[PrivacyEvent::class] as PrivacyEvent
                }
                if (bpeaEvent.OooO0oO() == null) {
                    bpeaEvent.OoooOOO(BPEAInfo(token))
                }
            } else {
                // If there's no PrivacyEvent, register the token as a StringWrapper in the entity
                entity.register(StringWrapper(token))
            }
        }
        return true
    }

    companion object
}
