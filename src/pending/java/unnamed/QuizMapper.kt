package unnamed

internal val DEFAULT_STATE = QuizSelectState(false)
/**
 * isFinishedResult and isStoppedResult compare by identity, so pass these exact instances; equal
 * copies are not recognised.
 */
internal val FINISHED_QUIZ_DETAIL = AIQuiz(2, "FINISHED", null)
internal val FINISHED_EVALUATION = AIQuizEvaluation("FINISHED", null)

internal fun isFinishedResult(result: Result<*>): Boolean {
    return result.getOrNull() === FINISHED_EVALUATION
}

internal fun isStoppedResult(result: Result<AIQuiz>): Boolean {
    return result.getOrNull() === FINISHED_QUIZ_DETAIL
}

internal fun RagAnswerRef.toDocTag(): RagQuizRef {
    return RagQuizRef(score = score, title = title, text = text)
}

internal fun List<String>.isAllBlank(): Boolean {
    return all { it.isEmpty() }
}

internal fun String.toJudgmentMark(): String {
    // Only true and false, in any letter case, become marks; other choices pass through unchanged.
    return if (lowercase() == "true") "对" else if (lowercase() == "false") "错" else this
}

internal fun List<ListItem>.hasIncompleteItem(): Boolean {
    return any { it is ListItem.RagQuizItem && it.vo.step <= 2 }
}

internal fun List<ListItem>.firstAnswer(): RagRecordVO? {
    return filterIsInstance<ListItem.RagQuizItem>().firstOrNull()?.vo
}

// Bit 1 of deleteMask hides the detail text
internal fun RagRecordVO.buildDetailText(): String {
    return if ((deleteMask and 1) == 0) "| ${quizType.quizTypeName()}\n$quiz" else ""
}

// Bit 2 of deleteMask hides the answer summary
internal fun RagRecordVO.buildAnswerSummary(): String {
    var summary = ""
    // Step 1 or below shows nothing; step 2 prompts, later steps show the recorded answer.
    if (step > 1 && (deleteMask and 2) == 0) {
        summary = if (QuizType.isTextIn(quizType)) {
            if (step <= 2)
                "请输入本题答案：点此处输入答案"
            else if (answer.isEmpty())
                ""
            else
                "已输入的答案是：${answer[0]}"
        } else if (step <= 2) {
            "请选择本题答案：" + choices.mapIndexed { index, option ->
                if (index != 0) "、${option.toJudgmentMark()}" else option.toJudgmentMark()
            }.joinToString(separator = "")
        } else {
            "已选择的答案是：" + answer.mapIndexed { index, s ->
                if (index != 0) "、${s.toJudgmentMark()}" else s.toJudgmentMark()
            }.joinToString(separator = "")
        }
    }
    return summary
}

// Bit 4 of deleteMask hides the evaluation
internal fun RagRecordVO.getDisplayText(): String {
    return if (step > 2 && evaluation.isNotEmpty() && (deleteMask and 4) == 0) evaluation else ""
}

internal fun resolveCount(count: Int): Int {
    // -1 picks a random count from 2 to 5 inclusive; any other value, including 0, is used as
    // given.
    return if (count == -1) (2..5).random() else count
}

internal fun KmpKnbInfo?.isValidAnswerSlot(): Boolean {
    // Non-owners qualify only when unrestricted; owners qualify unless knbStatus is 5.
    return this != null && knbId.isNonZeroText() &&
            (!isOwner() && !isRestricted() || isOwner() && knbStatus != 5)
}

internal fun String?.isNonZeroText(): Boolean {
    // The literal "0" counts as no value, like null or empty.
    return this != null && isNotEmpty() && this != "0"
}
