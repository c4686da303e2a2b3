package com.bd.librag

import com.bd.ai.VipInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits all values of the model's record flow for the given knowledge base
 * and the VIP user's id, or -1 when there is no VIP info.
 */
class KnbVipCombineLambda(private val model: RAGRecordViewModel) :
    suspend (FlowCollector<Any?>, Pair<KnbInfo, VipInfo?>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        bj: Pair<KnbInfo, VipInfo?>
    ) {
        val (knbInfo, vipInfo) = bj
        // -1 stands in for missing VIP info; emitAll suspends until the record flow completes, so
        // this call finishes only then.
        collector.emitAll(
            model.recordFlow(
                vipInfo?.userId ?: -1L,
                knbInfo
            )
        )
    }

}
