package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SelectItem
import unnamed.SelectState2
import unnamed.SelectionList

class ListFlowCollector(private val collector: FlowCollector<SelectionList<SelectItem>?>) : FlowCollector<SelectState2> {
    override suspend fun emit(value: SelectState2) {
        // No filtering or deduplication: every state emits, even when the list is unchanged.
        val selections = value.selections
        collector.emit(selections)
    }

}
