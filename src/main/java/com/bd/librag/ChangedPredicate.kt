/*
 * Returns true when the item's record id differs from the current state's record id.
 */
package com.bd.librag

class ChangedPredicate(private val state: RecordState) {
    suspend operator fun invoke(item: UiModel.RagRecordItem): Boolean {
        return item.vo.recordId != state.record.recordId
    }
}
