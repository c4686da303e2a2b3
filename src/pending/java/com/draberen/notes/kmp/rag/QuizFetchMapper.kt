/*
 * Maps a quiz fetch result to the next UI state. A pending result saves the item and keeps a
 * single-quiz view. An error gives a single-quiz state with quizStatus 3 and a mapped message. A
 * success fills in the question and choices and moves to the history state.
 */
package com.draberen.notes.kmp.rag

import unnamed.Logger
import unnamed.QuizResponse

class QuizFetchMapper(
    private val viewModel: RagQuizViewModel
) {
    suspend operator fun invoke(
        state: QuizUiState,
        result: Result<QuizResponse>
    ): QuizUiState {
        // A pending result stores the quiz first instead of mapping the response
        if (QuizResultUtils.isPending(result)) {
            return fetchId(state)
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            val nextItem = state.item.copy(
                quizStatus = 3,
                errorMessage = viewModel.mapErrorOf(error)
            )
            Logger.e("RagQuizViewModel", "getQuiz error $error")
            return QuizUiState.SingleQuizState(nextItem)
        }

        val response = result.getOrThrow()
        val nextItem = state.item.copy(
            question = response.text,
            choices = response.sheet?.choices ?: emptyList()
        )
        return QuizUiState.QuizWithHistoryState(nextItem)
    }

    /**
     * Saves a copy with status 2 and returns it with the id that saveQuiz gives back.
     */
    suspend fun fetchId(state: QuizUiState): QuizUiState {
        val next = state.item.copy(status = 2)
        val quizId = viewModel.loadKnbUseCase.saveQuiz(next)
        return QuizUiState.SingleQuizState(next.copy(id = quizId))
    }
}
