/*
 * Immutable page parameter holding a quiz id and a title, which default to 0 and an empty string,
 * with equality and hash built from both fields.
 */
package unnamed

class QuizRefPageParam(
    val quizId: Long = 0L,
    val title: String=""
) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is QuizRefPageParam) return false

        if(quizId != other.quizId) return false
        if(title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return quizId.hashCode() * 31 + title.hashCode()
    }

    override fun toString(): String {
        return "RagQuizRefPageParam(quizId=$quizId, title=$title)"
    }
}
