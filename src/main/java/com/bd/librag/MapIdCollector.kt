/*
 * Acts as a map step: forwards only the recordId of each RecordState to the wrapped collector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

internal class MapIdCollector(private val collector: FlowCollector<Long>) : FlowCollector<RecordState> {
    override suspend fun emit(value: RecordState) {
        collector.emit(value.record.recordId)
    }
}
