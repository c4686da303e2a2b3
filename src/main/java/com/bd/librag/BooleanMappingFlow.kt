/*
 * Turns a nullable KnbInfo flow into a Boolean flow by routing upstream collection through
 * BooleanMappingCollector, and does no work until collected.
 */
package com.bd.librag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 布尔值映射流，将KnbInfo Flow转换为Boolean Flow
 */
class BooleanMappingFlow(val upstream: Flow<KnbInfo?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanMappingCollector<KnbInfo?>(collector))
    }
}
