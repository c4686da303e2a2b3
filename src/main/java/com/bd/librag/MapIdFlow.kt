/*
 * Maps a RecordState flow to record ids by wrapping each downstream collector in a MapIdCollector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapIdFlow(private val upstream: Flow<RecordState>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) = upstream.collect(MapIdCollector(collector))
}
