/*
 * Passes the knowledge base info of each received result straight to the wrapped collector.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class KnbInfoFlowCollector(private val collector: FlowCollector<KnbInfo?>) : FlowCollector<KnbResult> {
    override suspend fun emit(value: KnbResult) {
        val knb = value.knb
        collector.emit(knb)
    }

}
