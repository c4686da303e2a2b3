package com.draberen.notes.kmp.rag

import unnamed.RagRecordVO

/**
 * Every state carries a quiz. Loaded and Submitted are plain classes, so they compare by identity.
 */
sealed class RagState(val quiz: RagRecordVO) {
    data object Idle : RagState(emptyQuiz())
    class Loaded(record: RagRecordVO) : RagState(quiz = record)
    class Submitted(record: RagRecordVO) : RagState(quiz = record)
}

/** The quiz of the Idle state: no knowledge base, no question, nothing answered. */
private fun emptyQuiz() = RagRecordVO(
    userId = 0L, knbId = "", personalId = null, publicKnbId = null, selectedQuizType = 0, quizType = 0,
    quiz = "", choices = emptyList(), answer = emptyList(), evaluation = "", retry = 0, step = 0,
    state = 0, deleteMask = 0, errorCode = 0, refSize = 0,
)
