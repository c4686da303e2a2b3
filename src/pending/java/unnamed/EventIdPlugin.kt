/*
 * A pipeline filter that makes sure the entity holds an IdentifiedRecord both before and after the
 * call. When none is found, it adds one with a new random id.
 */
package unnamed

import java.util.UUID
import kotlin.concurrent.read

/**
 * EventIdPlugin
 * 调用前后检查Entity中是否已有eventId，没有则生成一份（去掉"-"的UUID）放入Entity。
 */
object EventIdPlugin : FilterSystem {
    override fun name(): String {
        return "EventId"
    }

    override fun preInvoke(entity: PipelineEntity): Boolean {
        // The lookup runs under the entity's read lock. The as? cast turns a missing record, or
        // one of a different type, into null.
        val record = entity.lock.read {
            entity.attributes[IdentifiedRecord::class] as? IdentifiedRecord
        }
        if (record == null) {
            // Taking out the four hyphens turns the 36-character UUID text into 32 hex characters.
            val requestId = UUID.randomUUID().toString().replace("-", "")
            entity.addAttribute(IdentifiedRecord(requestId))
        }
        return true
    }

    override fun postInvoke(entity: PipelineEntity): Boolean {
        val record = entity.lock.read {
            entity.attributes[IdentifiedRecord::class] as? IdentifiedRecord
        }
        if (record == null) {
            val requestId = UUID.randomUUID().toString().replace("-", "")
            entity.addAttribute(IdentifiedRecord(requestId))
        }
        return true
    }
}
