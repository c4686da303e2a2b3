/*
 * Keeps only successful KnbResult values from upstream by collecting through a TypeFilterCollector
 * wrapper.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeFilterFlow(private val upstream: Flow<KnbResult<*>>) : Flow<KnbResult<*>> {
    override suspend fun collect(collector: FlowCollector<KnbResult<*>>) {
        upstream.collect(TypeFilterCollector(collector))
    }
}
