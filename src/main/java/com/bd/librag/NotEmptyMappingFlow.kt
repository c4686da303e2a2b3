/*
 * Flow of Booleans telling, for each Editable from the source, whether it is non-blank; each
 * collect call collects the source through a NotEmptyMappingCollector.
 */
package com.bd.librag

import android.text.Editable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotEmptyMappingFlow(private val source: Flow<Editable>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NotEmptyMappingCollector(collector))
    }

}
