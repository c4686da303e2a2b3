/*
 * Flow of Booleans telling whether each KnbInfo from the source is non-null; each collect call
 * collects the source through a NullCheckMappingCollector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullCheckMappingFlow(private val source: Flow<KnbInfo?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NullCheckMappingCollector(collector))
    }
}
