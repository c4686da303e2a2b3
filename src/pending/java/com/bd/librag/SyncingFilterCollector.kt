/*
 * Forwards each UiState to a Boolean collector as true when Syncing, otherwise false.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class SyncingFilterCollector(private val delegate: FlowCollector<Boolean>) :
    FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        delegate.emit(value is UiState.Syncing)
    }
}
