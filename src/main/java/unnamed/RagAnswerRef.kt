/*
 * Holds one scored retrieval result with its title and text.
 */
package unnamed

/** RAG record reference */
data class RagAnswerRef(val score: Float, val title: String, val text: String) {
    override fun toString(): String = "KmpRAGAnswerRef(score=$score, title=$title, text=$text)"
}
