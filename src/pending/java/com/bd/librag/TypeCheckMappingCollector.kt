/*
 * Maps each RecordState to a Boolean and forwards it downstream.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class TypeCheckMappingCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<RecordState> {
    override suspend fun emit(value: RecordState) {
        // Idle is matched by equality but Loaded by type, so every Loaded instance yields true;
        // other states yield false.
        collector.emit(value == RecordState.Idle || value is RecordState.Loaded)
    }
}
