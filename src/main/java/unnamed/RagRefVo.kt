package unnamed

import com.mitara.aiwriter.service.AIComposeService.RAGAnswerRef

/**
 * One cited document piece as the reference list shows it: its title and text.
 */
data class RagRefVo(val title: String, val text: String)

/** Stored refs (rag_ref rows) to the list's items. */
object RagRefMapper {
    fun toVo(ref: RagRef): RagRefVo = RagRefVo(ref.title, ref.text)
}

/** A ref of a fresh answer to the list's item. */
fun RAGAnswerRef.toRagRefVo(): RagRefVo = RagRefVo(title, text)
