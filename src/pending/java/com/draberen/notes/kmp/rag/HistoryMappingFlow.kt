/*
 * Adapts a quiz list flow into a history entry flow, and each collect call subscribes to the
 * upstream with a new mapping collector.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 历史记录映射流——将上游的 [List<Quiz>] 流转换为
 * [List<QuizHistoryEntry>] 流，在 collect 时逐条映射。
 */
class HistoryMappingFlow(private val upstream: Flow<List<Quiz>>) : Flow<List<QuizHistoryEntry>> {
    override suspend fun collect(collector: FlowCollector<List<QuizHistoryEntry>>) {
        upstream.collect(HistoryItemMappingCollector(collector))
    }
}
