/*
 * Forwards each AiResult emitted by a collected flow to the fragment's AI state rendering.
 */
package com.mitara.notes.v2.detail

import com.mitara.notes.v2.detail.ai.AiResult
import unnamed.FlowCollector

internal class UiStateCollector(private val fragment: DetailFragment) : FlowCollector<AiResult> {
    override suspend fun emit(value: AiResult) {
        fragment.forwardRenderAiState(value)
    }
}
