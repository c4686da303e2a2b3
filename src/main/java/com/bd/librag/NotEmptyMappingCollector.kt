/*
 * Collector adapter mapping each Editable to a Boolean and forwarding it downstream.
 */
package com.bd.librag

import android.text.Editable
import kotlinx.coroutines.flow.FlowCollector

class NotEmptyMappingCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Editable> {
    override suspend fun emit(value: Editable) {
        // True only when the text holds a non-whitespace character, so "  " emits false.
        collector.emit(!value.isBlank())
    }

}
