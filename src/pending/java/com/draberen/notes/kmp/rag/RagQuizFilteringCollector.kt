/*
 * Passes only RagQuizEvent.Ready values to the downstream collector and silently drops every other
 * value.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

class RagQuizFilteringCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is RagQuizEvent.Ready) {
            downstream.emit(value)
        }
    }
}
