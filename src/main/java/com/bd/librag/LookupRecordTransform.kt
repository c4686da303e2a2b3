/*
 * Inserts separators into paged records, each one looked up in vd by the record that follows it.
 */
package com.bd.librag

import androidx.paging.PagingData
import androidx.paging.insertSeparators

internal suspend fun lookupRecordTransform(items: PagingData<UiModel.RagRecordItem>, vd: HashMap<Long, Int>): PagingData<UiModel> {
    // A null lookup inserts nothing at that position, and the before item is never used.
    return items.insertSeparators<UiModel.RagRecordItem, UiModel> { before, after ->
        lookupRecordContinuation(vd, after)
    }
}
