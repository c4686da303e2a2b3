package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream result to its knowledge base info. */
class KnbInfoFlow(private val flow: Flow<KnbResult>) : Flow<KnbInfo?> {
    override suspend fun collect(collector: FlowCollector<KnbInfo?>) {
        // Each collect subscribes to the upstream flow anew through a fresh wrapper.
        flow.collect(KnbInfoFlowCollector(collector))
    }

}
