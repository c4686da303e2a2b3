/*
 * Carries the inputs for a quiz page: an optional knbId and knbInfo, the exportForNote flag and a
 * QuizBridge callback, with equality and hash over all four.
 */
package unnamed

class RagQuizPageParam(
    val knbId: String?,
    val knbInfo: KmpKnbInfo?,
    val exportForNote: Boolean,
    val callback: QuizBridge,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RagQuizPageParam) return false

        if (knbId != other.knbId) return false
        if (knbInfo != other.knbInfo) return false
        if (exportForNote != other.exportForNote) return false
        // Uses the callback's own equals, so equality here depends on how QuizBridge defines it.
        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        // Null id or info hashes as 0.
        var result = knbId?.hashCode() ?: 0
        result = 31 * result + (knbInfo?.hashCode() ?: 0)
        result = 31 * result + exportForNote.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return "RagQuizPageParam(knbId=$knbId, knbInfo=$knbInfo, exportForNote=$exportForNote, callback=$callback)"
    }
}
