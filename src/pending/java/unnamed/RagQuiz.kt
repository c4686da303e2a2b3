package unnamed

import kotlinx.datetime.Clock

/**
 * createdAt defaults to the epoch milliseconds at construction. Since equals compares it, two
 * quizzes built moments apart with the same other fields are unequal.
 */
class RagQuiz(
    val quizId: Long = 0L,
    val userId: Long,
    val knbId: String,
    val personalId: String?,
    val publicKnbId: String?,
    val selectedQuizType: Int,
    val quizType: Int,
    val quiz: String,
    val choices: List<String>,
    val answer: List<String>,
    val evaluation: String,
    val retry: Int,
    val step: Int,
    val state: Int,
    val deleteMask: Int,
    val errorCode: Int,
    val createdAt: Long = Clock.System.now().toEpochMilliseconds(),
    val refSize: Int,
    val refs: List<RagQuizRef> = emptyList(),
) {
    /**
     * An empty companion still gives extension functions a RagQuiz receiver.
     */
    companion object

    /**
     * True when deleteMask is exactly 0x7 at any step. It is also true when bits 0x1 and 0x2 are
     * both set and step < 3. Mask 7 at step 5 gives true. Mask 3 gives true at step 2 and false at
     * step 3. Mask 15 needs step < 3.
     */
    fun canRetry(): Boolean =
        deleteMask == (0x1 or 0x2 or 0x4) || ((deleteMask and 0x1) != 0 && (deleteMask and 0x2) != 0 && step < 3)

    /**
     * Every field takes part, including createdAt. Nothing here ties refSize to refs.size, so both
     * are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RagQuiz) return false
        if (quizId != other.quizId) return false
        if (userId != other.userId) return false
        if (knbId != other.knbId) return false
        if (personalId != other.personalId) return false
        if (publicKnbId != other.publicKnbId) return false
        if (selectedQuizType != other.selectedQuizType) return false
        if (quizType != other.quizType) return false
        if (quiz != other.quiz) return false
        if (choices != other.choices) return false
        if (answer != other.answer) return false
        if (evaluation != other.evaluation) return false
        if (retry != other.retry) return false
        if (step != other.step) return false
        if (state != other.state) return false
        if (deleteMask != other.deleteMask) return false
        if (errorCode != other.errorCode) return false
        if (createdAt != other.createdAt) return false
        if (refSize != other.refSize) return false
        if (refs != other.refs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = quizId.hashCode()
        result = result * 31 + userId.hashCode()
        result = result * 31 + knbId.hashCode()
        // Null ids contribute 0, so null and an id whose hash is 0 collide.
        result = result * 31 + (personalId?.hashCode() ?: 0)
        result = result * 31 + (publicKnbId?.hashCode() ?: 0)
        result = result * 31 + selectedQuizType
        result = result * 31 + quizType
        result = result * 31 + quiz.hashCode()
        result = result * 31 + choices.hashCode()
        result = result * 31 + answer.hashCode()
        result = result * 31 + evaluation.hashCode()
        result = result * 31 + retry
        result = result * 31 + step
        result = result * 31 + state
        result = result * 31 + deleteMask
        result = result * 31 + errorCode
        result = result * 31 + createdAt.hashCode()
        result = result * 31 + refSize
        result = result * 31 + refs.hashCode()
        return result
    }

    override fun toString(): String {
        return "RagQuiz(quizId=" + quizId + ", userId=" + userId + ", knbId=" + knbId + ", personalId=" + personalId +
            ", publicKnbId=" + publicKnbId + ", selectedQuizType=" + selectedQuizType + ", quizType=" + quizType +
            ", quiz=" + quiz + ", choices=" + choices + ", answer=" + answer + ", evaluation=" + evaluation +
            ", retry=" + retry + ", step=" + step + ", state=" + state + ", deleteMask=" + deleteMask +
            ", errorCode=" + errorCode + ", createdAt=" + createdAt + ", refSize=" + refSize + ", refs=" + refs + ")"
    }
}
