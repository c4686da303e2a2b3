package com.draberen.notes.kmp.rag

import unnamed.QuizVo
import unnamed.QuizVos

/**
 * Every state carries a quiz. Loaded and Submitted are plain classes, so they compare by identity.
 */
sealed class RagState(val quiz: QuizVo) {
    data object Idle : RagState(QuizVos.empty())
    class Loaded(record: QuizVo) : RagState(quiz = record)
    class Submitted(record: QuizVo) : RagState(quiz = record)
}
