/*
 * Decides from each history list whether to refresh the quiz, and does nothing while there is no
 * selection or the history view is already shown.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

class QuizHistoryCollector(
    private val viewModel: RagQuizViewModel
) : FlowCollector<List<QuizHistory>> {

    override suspend fun emit(value: List<QuizHistory>) {
        if (viewModel.selection.value == null) return
        if (viewModel.quizStateMutable.value is QuizUiState.QuizWithHistoryState) return

        when {
            // An invalid history list leads straight to a refresh.
            !QuizResultUtils.isValid(value) -> {
                viewModel.refreshQuiz()
            }
            else -> {
                val item = QuizResultUtils.latestOf(value) ?: return
                // Flag bits 4 and 2 together with the count decide whether the quiz is refreshed
                when {
                    (item.flags and 4) != 0 ||
                            (item.count < 3 && (item.flags and 2) != 0) -> {
                        viewModel.refreshQuiz()
                    }
                    // Exactly three attempts with an idle state skips the last quiz before
                    // refreshing; for example, count 3 with flags 0 or 2 fails the first branch
                    // and lands here.
                    item.count == 3 && viewModel.quizStateMutable.value is QuizUiState.Idle -> {
                        viewModel.skipLastQuizOf()
                        viewModel.refreshQuiz()
                    }
                }
            }
        }
    }
}
