package com.bd.librag

import unnamed.RagRecordVO2
import unnamed.RecordDefaults

sealed class RecordState(val record: RagRecordVO2) {
    class Present(record: RagRecordVO2) : RecordState(record)
    class Loaded(record: RagRecordVO2) : RecordState(record)
    /**
     * Empty still carries a record, built once when the object initializes.
     */
    object Empty : RecordState(RecordDefaults.empty())
}
