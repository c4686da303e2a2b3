/*
 * Pairs a quiz evaluation text with an optional list of answer references.
 */
package unnamed

data class AIQuizEvaluation(
	val evaluation: String,
	val refs: List<RagAnswerRef>?,
)
