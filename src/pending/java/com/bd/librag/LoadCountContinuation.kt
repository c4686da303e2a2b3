/*
 * Copies the current record with state 3, gets a new record id from loadCount, and publishes the
 * copy with that id as Present.
 */
package com.bd.librag

internal suspend fun loadCountContinuation(model: RAGRecordViewModel) {
    val itemRecord = model.recordStateFlow.value.record.copy(state = 3)
    val newRecordId = model.loadCount(itemRecord)
    model.recordStateFlow.value = RecordState.Present(record = itemRecord.copy(recordId = newRecordId))
}
