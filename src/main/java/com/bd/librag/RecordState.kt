/*
 * Wraps a question-answer record in one of three states. Empty is a single shared object whose
 * record holds zero and null placeholders, so record is never null.
 */
package com.bd.librag

import unnamed.RagQuestionAnswerVO

sealed class RecordState(val record: RagQuestionAnswerVO) {
    class Present(record: RagQuestionAnswerVO) : RecordState(record)
    class Loaded(record: RagQuestionAnswerVO) : RecordState(record)
    object Empty : RecordState(
        RagQuestionAnswerVO(
            userId = 0L, kbId = "", personalId = null, publicKnbId = null, questionText = "",
            answerText = "", retry = 0, state = 0, errorCode = 0, refSize = 0
        )
    )
}
