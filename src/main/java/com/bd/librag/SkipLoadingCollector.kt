/*
 * Passes each value on to the wrapped collector unless it equals RecordState.Empty, which is
 * silently dropped.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

internal class SkipLoadingCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value != RecordState.Empty) {
            collector.emit(value)
        }
    }

}
