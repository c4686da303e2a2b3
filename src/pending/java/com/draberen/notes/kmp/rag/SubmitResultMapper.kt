/*
 * Chooses the next quiz UI state from a payload result: when QuizResultUtils.isFailure is false,
 * the Result is folded; otherwise the quiz is saved with currentStep 4 and toReset, then returned
 * with its new id.
 */
package com.draberen.notes.kmp.rag

/**
 * 将提交结果 [Result] 与当前 [QuizUiState] 映射为下一个 [QuizUiState]。
 */
private class SubmitResultMapper(
    private val model: RagQuizViewModel,
) {
    suspend operator fun invoke(state: QuizUiState, result: Result<QuizPayload>): QuizUiState {
        if (!QuizResultUtils.isFailure(result)) {
            // On success, outlineQuestions becomes the step count; for example, three payload
            // steps on a quiz with no steps give outlineQuestions 3.
            return result.fold(
                onSuccess = { payload ->
                    val quiz = state.quiz
                    // 已有步骤时沿用，否则由返回数据转换
                    val p = quiz.steps.ifEmpty { payload.stepsDto?.map { step -> QuizResultUtils.toQuizStep(step) } ?: emptyList() }
                    QuizUiState.QuizWithHistoryState(quiz = quiz.copy(score = payload.score, outlineQuestions = p.size, steps = p))
                },
                onFailure = { e ->
                    val quiz = state.quiz
                    QuizUiState.SingleQuizState(quiz.copy(state = 3, error = model.mapErrorOf(e)))
                },
            )
        }
        AppLog.log("RagQuizViewModel", "submitAnswer isEvaluationEndOfSucc")
        val quiz = state.quiz.copy(currentStep = 4)
        val quizId = model.selection.saveSelection(quiz, toReset = true)
        return QuizUiState.SingleQuizState(
            quiz = quiz.copy(quizId = quizId),
        )
    }
}
