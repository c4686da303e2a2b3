/*
 * Reads the current quiz from the mutable UI state, persists a copy through the selection store,
 * then publishes the stored copy.
 */
package com.draberen.notes.kmp.rag

/**
 * 将当前 quiz 的状态置为 2 并保存，再以保存得到的 id 更新界面状态。
 */
internal class LoadQuizStateLambda(
    private val model: RagQuizViewModel,
) {
    suspend operator fun invoke() {
        val baseQuiz = model.quizStateMutable.value.quiz.copy(state = 2)
        val quizId = model.selection.saveSelection(baseQuiz)
        val quizWithId = baseQuiz.copy(quizId = quizId)
        model.quizStateMutable.value = QuizUiState.SingleQuizState(quiz = quizWithId)
    }
}
