/*
 * Emits the list's current size and then its later size changes into collector; emitAll suspends
 * until the channel flow ends or is cancelled.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import unnamed.RecordItem
import unnamed.RecordList

internal suspend fun collectWithFlowContinuation(collector: FlowCollector<Int>, list: RecordList<RecordItem>) {
    collector.emitAll(channelFlow<Int> {
        listSizeContinuation(list, this)
    })
}
