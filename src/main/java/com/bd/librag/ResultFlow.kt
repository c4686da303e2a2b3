package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the upstream states that are [RecordState.Present]. */
class ResultFlow(private val flow: Flow<RecordState>) : Flow<RecordState> {
    /**
     * Each collect starts a fresh upstream collection; non-Present states are silently dropped.
     */
    override suspend fun collect(collector: FlowCollector<RecordState>) {
        flow.collect(SuccessResultFlowCollector(collector))
    }

}
