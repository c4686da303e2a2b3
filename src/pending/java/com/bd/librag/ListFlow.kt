/*
 * Adapts a selection-state flow into a flow of selection lists through ListFlowCollector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SelectItem
import unnamed.RecordSelectState
import unnamed.SelectionList

/** Maps each upstream state to its selection list. */
class ListFlow(private val flow: Flow<RecordSelectState>) : Flow<SelectionList<SelectItem>?> {
    override suspend fun collect(collector: FlowCollector<SelectionList<SelectItem>?>) {
        // Each collect call re-collects upstream with a new adapter, so collectors share no state.
        flow.collect(ListFlowCollector(collector))
    }

}
