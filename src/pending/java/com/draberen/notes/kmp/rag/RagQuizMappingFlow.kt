/*
 * Wraps an event flow so each collection re-collects upstream and passes on only Ready events.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RagQuizMappingFlow(private val upstream: Flow<RagQuizEvent>) : Flow<RagQuizEvent> {
    override suspend fun collect(collector: FlowCollector<RagQuizEvent>) {
        upstream.collect(RagQuizFilteringCollector(collector))
    }
}
