/*
 * Serializable answer text paired with its list of AIComposeService reference entries.
 */
package unnamed

import com.mitara.aiwriter.service.AIComposeService
import java.io.Serializable

data class AIRAGResult(
    val answer: String,
    val refs: List<AIComposeService.RAGAnswerRef>,
) : Serializable
