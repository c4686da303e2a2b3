/*
 * For each value, runs animateResult on the stored last element and the new value, sending
 * everything it produces to the same collector.
 */
package com.bd.librag

import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.FlowCollector

class LatestEmitter(private val lastEle: ObjectRef<Result<AIRAGResult>>) {
    suspend operator fun invoke(collector: FlowCollector<Result<AIRAGResult>>, value: Result<AIRAGResult>) {
        animateResult(lastEle.element, value).collect(collector)
    }
}
