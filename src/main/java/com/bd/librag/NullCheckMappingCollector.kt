/*
 * Forwards true downstream for each non-null KnbInfo value and false for each null.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class NullCheckMappingCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<KnbInfo?> {
    override suspend fun emit(value: KnbInfo?) {
        collector.emit(value != null)
    }
}
