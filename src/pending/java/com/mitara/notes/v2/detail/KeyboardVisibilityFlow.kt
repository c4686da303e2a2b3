/*
 * Each collection routes upstream Booleans through a new KeyboardVisibilityCollector, turning them
 * into Unit emissions.
 */
package com.mitara.notes.v2.detail

import unnamed.Flow
import unnamed.FlowCollector

class KeyboardVisibilityFlow(
    private val upstream: Flow<Boolean>,
    private val fragment: DetailFragment
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(KeyboardVisibilityCollector(collector, fragment))
    }
}
