/*
 * True only when the selection is non-empty and the state is not QuizWithHistoryState.
 */
package com.draberen.notes.kmp.rag

import unnamed.QuizSelectionState

class QuizEnabledFilter {

    suspend operator fun invoke(selection: QuizSelectionState, state: QuizUiState): Boolean {
        return !selection.isEmpty() && state !is QuizUiState.QuizWithHistoryState
    }
}
