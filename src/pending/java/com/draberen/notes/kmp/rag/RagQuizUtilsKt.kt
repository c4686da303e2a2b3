/*
 * Helpers that turn a QuizVo into display strings and check item lists, knowledge-base values and
 * Result sentinels. Each display string is gated by a bit in quiz.flags: 4 hides the text, 2 hides
 * the answer summary and 1 hides the source line.
 */
package com.draberen.notes.kmp.rag

import unnamed.AIQuizEvaluation
import unnamed.AIQuizItem
import unnamed.KnbVo
import unnamed.QuizPageState
import unnamed.QuizScoreRecord
import unnamed.QuizVo
import unnamed.RagQuizRef
import unnamed.isAllBlankList
import unnamed.isAnswerEmpty
import unnamed.quizTypeLabel

/**
 * 获取题目的文本内容
 */
fun getQuizText(quiz: QuizVo): String {
    // Example: optionCount 3, non-empty text and flags 0 return the text; flags 4 or optionCount 2
    // return an empty string.
    return if (quiz.optionCount > 2 && quiz.text.isNotEmpty() && (quiz.flags and 4) == 0) {
        quiz.text
    } else ""
}

/**
 * 根据题目类型生成答案提示
 */
fun buildAnswerSummary(quiz: QuizVo): String {
    var summary = ""

    if (quiz.optionCount > 1 && (quiz.flags and 2) == 0) {
        // When blankAnswers pass isAllBlankList, more than two options show the first selected
        // answer and fewer prompt for input; otherwise the answers are joined with 、 after
        // toJudgeMark.
        summary = if (quiz.blankAnswers.isAllBlankList()) {
            if (quiz.optionCount > 2) {
                if (!quiz.isAnswerEmpty) "已输入的答案是：${quiz.selectedAnswers[0]}" else ""
            } else {
                "请输入本题答案：点此处输入答案"
            }
        } else if (quiz.optionCount > 2) {
            "已选择的答案是：" + quiz.selectedAnswers.mapIndexed { index, answer ->
                val separator = if (index != 0) "、" else ""
                "$separator${answer.toJudgeMark()}"
            }.joinToString("")
        } else {
            "请选择本题答案：" + quiz.correctAnswers.mapIndexed { index, answer ->
                val separator = if (index != 0) "、" else ""
                "$separator${answer.toJudgeMark()}"
            }.joinToString("")
        }
    }
    return summary
}

/**
 * 根据题目类型生成标题
 */
fun buildSourceLine(quiz: QuizVo): String {
    return if ((quiz.flags and 1) == 0) "| ${quizTypeLabel(quiz.type)}\n${quiz.sourceText}" else ""
}

/**
 * 格式化判断题答案显示
 */
fun String.toJudgeMark(): String {
    // The match ignores case, so "TRUE" becomes 对; other strings come back unchanged.
    return if (lowercase() == "true") "对" else if (lowercase() == "false") "错" else this
}

/**
 * 判断列表中的字符串是否全部为空
 */
fun List<String>.isAllBlank(): Boolean = all { it.isEmpty() }

/**
 * 是否存在已完成的题目
 */
fun List<RagItem>.hasCompletedQuiz(): Boolean =
    any {
        it is RagItem.RagQuizItem && !it.vo.isUnanswered
    }

fun List<RagItem>.firstQuizVo(): QuizVo? = filterIsInstance<RagItem.RagQuizItem>().firstOrNull()?.vo

fun String?.isNotZero(): Boolean {
    // Null, empty and "0" all count as zero.
    return this != null && this.isNotEmpty() && this != "0"
}

fun KnbVo?.isUsableKnb(): Boolean {
    // Needs non-zero text plus either an offline, uncached entry or an online one whose status is
    // not 5.
    return this != null && this.text.isNotZero() &&
        (!this.isOnline && !this.isCached || this.isOnline && this.status != 5)
}

/**
 * -1 means unset and becomes a random value from 2 to 5 inclusive.
 */
fun Int.pickRandomIfUnset(): Int = if (this == -1) (2..5).random() else this

private fun QuizScoreRecord.getScoreItem(): RagQuizRef {
    return RagQuizRef(this.score, this.label, this.text)
}

val defaultState: QuizPageState = QuizPageState(false)

val finishedMarker: AIQuizEvaluation = AIQuizEvaluation("FINISHED", null)

val finishedStatus = AIQuizItem(2, "FINISHED", null)

/**
 * The check compares by identity, so only the shared finishedMarker instance matches, not an equal
 * copy.
 */
private val Result<AIQuizEvaluation>.isFinishedMarker: Boolean
    get() = isSuccess && getOrNull() === finishedMarker

private val Result<AIQuizItem>.isFinishedStatus: Boolean
    get() = isSuccess && getOrNull() === finishedStatus
