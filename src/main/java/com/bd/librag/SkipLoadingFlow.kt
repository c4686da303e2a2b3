/*
 * Removes RecordState.Empty values from the upstream flow by collecting it through a
 * SkipLoadingCollector wrapper.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkipLoadingFlow(private val upstream: Flow<RecordState>) : Flow<RecordState> {
    override suspend fun collect(collector: FlowCollector<RecordState>) {
        upstream.collect(SkipLoadingCollector(collector))
    }
}
