/*
 * Flow of Booleans telling whether each KnbInfo from the source is non-null; each collect call
 * collects the source through a NullCheckMappingCollector2.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullCheckMappingFlow2(private val source: Flow<KnbInfo?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NullCheckMappingCollector2(collector))
    }
}
