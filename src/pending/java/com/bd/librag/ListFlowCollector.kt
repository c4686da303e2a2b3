/*
 * Emits the selections of each received state downstream, exactly one emission per state.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SelectItem
import unnamed.RecordSelectState
import unnamed.SelectionList

class ListFlowCollector(private val collector: FlowCollector<SelectionList<SelectItem>?>) : FlowCollector<RecordSelectState> {
    override suspend fun emit(value: RecordSelectState) {
        val selections = value.selections
        // Suspends until the downstream collector accepts the value.
        collector.emit(selections)
    }

}
