/*
 * Converts between RagRecordVO and RagQuiz in both directions by copying the same nineteen fields
 * by name, so the two types must keep matching field names and types.
 */
package unnamed

/**
 * Mirror of toEntity: a field added here needs the same line there, or a round trip through both
 * mappers loses it.
 */
fun RagRecordVO.toRecord() = RagQuiz(
    quizId = quizId,
    userId = userId,
    knbId = knbId,
    personalId = personalId,
    publicKnbId = publicKnbId,
    selectedQuizType = selectedQuizType,
    quizType = quizType,
    quiz = quiz,
    choices = choices,
    answer = answer,
    evaluation = evaluation,
    retry = retry,
    step = step,
    state = state,
    deleteMask = deleteMask,
    errorCode = errorCode,
    createdAt
        = createdAt,
    refSize = refSize,
    refs = refs
)

fun RagQuiz.toEntity() = RagRecordVO(
    quizId = quizId,
    userId = userId,
    knbId = knbId,
    personalId = personalId,
    publicKnbId = publicKnbId,
    selectedQuizType = selectedQuizType,
    quizType = quizType,
    quiz = quiz,
    choices = choices,
    answer = answer,
    evaluation = evaluation,
    retry = retry,
    step = step,
    state = state,
    deleteMask = deleteMask,
    errorCode = errorCode,
    createdAt
        = createdAt,
    refSize = refSize,
    refs = refs
)
