/*
 * Flow telling, for each RecordState from the source, whether it is Idle or Loaded, by collecting
 * the source through a TypeCheckMappingCollector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeCheckMappingFlow(private val source: Flow<RecordState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TypeCheckMappingCollector(collector))
    }
}
