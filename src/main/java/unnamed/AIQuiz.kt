/*
 * Holds one quiz: its type code, its text and an optional answer sheet.
 */
package unnamed

import com.mitara.aiwriter.domain.entity.AIQuizAnswerSheet

data class AIQuiz(
	val type: Int,
	val quiz: String,
	val answerSheet: AIQuizAnswerSheet?,
)
