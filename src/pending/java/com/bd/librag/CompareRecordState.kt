/*
 * Works on a pair of adjacent list items and acts only when there is no earlier item, that is, at
 * the head of the list, otherwise returning null.
 */
package com.bd.librag

class CompareRecordState(
        private val genRecord: RagQuestionAnswerVO?,
        private val viewModel: RAGRecordViewModel
) {
    suspend operator fun invoke(before: UiModel.RagRecordItem?, after: UiModel.RagRecordItem?): UiModel.RagRecordItem? {
        if (before == null) {
            val record = genRecord
            if (record != null) {
                after?.showAction = false
                // A generated record goes first, so the next item's action is hidden.
                return UiModel.RagRecordItem(record, true)
            } else if (after != null) {
                // Without a generated record, the first item shows its action only if its id
                // matches the current record id.
                after.showAction = after.vo != null && after.vo.recordId == viewModel.currentRecordId.value.toLong()
            }
        }
        return null
    }
}
