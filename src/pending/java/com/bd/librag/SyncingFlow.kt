/*
 * Each collect runs the upstream UiState flow through SyncingFilterCollector, emitting true only
 * for Syncing states.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncingFlow(private val upstream: Flow<UiState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SyncingFilterCollector(collector))
    }
}
