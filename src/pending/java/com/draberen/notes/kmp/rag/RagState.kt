package com.draberen.notes.kmp.rag

import unnamed.RagQuiz

/**
 * Every state carries a quiz. Loaded and Submitted are plain classes, so they compare by identity.
 */
sealed class RagState(val quiz: RagQuiz) {
    data object Idle : RagState(emptyQuiz())
    class Loaded(record: RagQuiz) : RagState(quiz = record)
    class Submitted(record: RagQuiz) : RagState(quiz = record)
}

/** The quiz of the Idle state: no knowledge base, no question, nothing answered. */
private fun emptyQuiz() = RagQuiz(
    userId = 0L, knbId = "", personalId = null, publicKnbId = null, selectedQuizType = 0, quizType = 0,
    quiz = "", choices = emptyList(), answer = emptyList(), evaluation = "", retry = 0, step = 0,
    state = 0, deleteMask = 0, errorCode = 0, refSize = 0,
)
