/*
 * Forwards true downstream for each non-null upstream value and false for each null one.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 布尔值映射收集器，将KnbInfo Flow转换为Boolean Flow
 */
class BooleanMappingCollector<T>(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(
        value: T
    ) {
        // The cast to KnbInfo? is checked at runtime, so a non-null value of any other type throws
        // ClassCastException.
        downstream.emit((value as KnbInfo?) != null)
    }
}
