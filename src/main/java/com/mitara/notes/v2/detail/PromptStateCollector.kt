/*
 * Forwards each emitted AiState to the fragment's dispatchAiState, suspending the flow until that
 * dispatch returns.
 */
package com.mitara.notes.v2.detail

import com.mitara.notes.v2.detail.ai.AiState
import kotlinx.coroutines.flow.FlowCollector

internal class PromptStateCollector(private val fragment: DetailFragment) : FlowCollector<AiState> {
    private suspend fun handleState(state: AiState) {
        fragment.dispatchAiState(state)
    }

    override suspend fun emit(state: AiState) {
        handleState(state)
    }
}
