/*
 * Loads quiz UI states for the paired param and target and forwards all of them to the collector.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RagQuizEmitLambda(private val model: RagQuizViewModel) {
    suspend operator fun invoke(collector: FlowCollector<QuizUiState>, pair: Pair<RagQuizParam, RagQuizTarget?>) {
        val (param, target) = pair
        
        // A missing target is passed as id -1L.
        val liveQuizItems = model.loadQuizItems(target?.id ?: -1L, param)
        
        collector.emitAll(liveQuizItems)
    }
}
