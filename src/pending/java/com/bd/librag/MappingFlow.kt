/*
 * Wraps a paging flow and turns each RagRecord in every page into a RagRecordItem through toVo,
 * emitting one mapped page per source page in order.
 */
package com.bd.librag

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(private val source: Flow<PagingData<RagRecord>>) : Flow<PagingData<UiModel.RagRecordItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<UiModel.RagRecordItem>>) {
        source.collect { page ->
            val mapped = page.map {
                UiModel.RagRecordItem(it.toVo())
            }
            collector.emit(mapped)
        }
    }
}
