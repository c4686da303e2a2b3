/*
 * Turns each emitted quiz list into history entries of the same size and order, logging every quiz
 * with its current step and state, then emits the whole mapped list downstream once.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 历史记录条目映射收集器——将上游发射的 [List<Quiz>] 逐条映射为
 * [List<QuizHistoryEntry>] 后转发给下游 [downstream]。
 *
 * 每道 [Quiz] 以默认展开状态包装为 [QuizHistoryEntry]。
 */
class HistoryItemMappingCollector(
    private val downstream: FlowCollector<List<QuizHistoryEntry>>,
) : FlowCollector<List<Quiz>> {

    override suspend fun emit(value: List<Quiz>) {
        downstream.emit(
            value.map { quiz ->
                AppLog.log("RagQuizViewModel", "getQuizsHistoryUC.invoke quizId $quiz")
                AppLog.log("RagQuizViewModel", "getQuizsHistoryUC.invoke step ${quiz.currentStep} state: ${quiz.state}")
                QuizHistoryEntry(quiz)
            },
        )
    }
}
