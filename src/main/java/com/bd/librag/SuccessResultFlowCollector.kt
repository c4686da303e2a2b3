/*
 * Drops every state that is not Present and forwards Present states unchanged, in arrival order.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class SuccessResultFlowCollector(private val collector: FlowCollector<RecordState>) : FlowCollector<RecordState> {
    override suspend fun emit(value: RecordState) {
        if (value is RecordState.Present) collector.emit(value)
    }

}
