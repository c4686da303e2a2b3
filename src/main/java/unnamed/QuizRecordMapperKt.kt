package unnamed

/**
 * A stored record as the record list shows it; refs are not read here, only their count.
 */
fun RAGRecord.toQuizRecord(): RagQuestionAnswerVO = RagQuestionAnswerVO(
    recordId = recordId,
    userId = userId,
    kbId = kbId,
    personalId = personalId,
    publicKnbId = publicKnbId,
    questionText = questionText,
    answerText = answerText,
    retry = retry,
    state = state,
    errorCode = errorCode,
    createdAt = createdAt,
    updatedAt = updatedAt,
    refSize = refSize,
)
