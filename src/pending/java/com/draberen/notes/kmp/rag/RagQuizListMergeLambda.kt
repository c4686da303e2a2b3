/*
 * Merges a non-Loading quiz UI state into a copy of the history list.
 */
package com.draberen.notes.kmp.rag

internal class RagQuizListMergeLambda {
    suspend operator fun invoke(list: List<QuizHistory>, state: QuizUiState): List<QuizHistory> {
        if (state is QuizUiState.Loading) return list

        val newHistory = list.toMutableList()
        val entry = QuizHistory.QuizHistoryEntry(state.quiz)

        // Update existing entry with same ID
        val existingIndex = newHistory.indexOfFirst { it is QuizHistory.QuizHistoryEntry && it.quiz.id == entry.quiz.id }
        // The first entry with the same quiz id is replaced in place; otherwise the new entry is
        // appended.
        if (existingIndex != -1) {
            newHistory[existingIndex] = entry
        } else {
            newHistory.add(entry)
        }

        return newHistory
    }
}
