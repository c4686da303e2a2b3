/*
 * Cancels viewModel.knbSource when it is set, then resets the quiz state to Idle.
 */
package com.draberen.notes.kmp.rag

class CancelSelectionAction(
    private val viewModel: RagQuizViewModel
) {
    suspend operator fun invoke() {
        viewModel.knbSource?.cancel()
        viewModel.quizStateMutable.value = QuizUiState.Idle
    }
}
