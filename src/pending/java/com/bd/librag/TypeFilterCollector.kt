/*
 * Forwards only KnbResult.Success values to the wrapped collector; every other value is silently
 * dropped.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class TypeFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is KnbResult.Success<*>) {
            collector.emit(value)
        }
    }
}
