package com.bd.librag

import unnamed.RagRecordVO2

sealed class RecordState(val record: RagRecordVO2) {
    class Present(record: RagRecordVO2) : RecordState(record)
    class Loaded(record: RagRecordVO2) : RecordState(record)
    /**
     * Empty still carries a record, built once when the object initializes.
     */
    object Empty : RecordState(
        RagRecordVO2(
            userId = 0L, kbId = "", personalId = null, publicKnbId = null, questionText = "",
            answerText = "", retry = 0, state = 0, errorCode = 0, refSize = 0
        )
    )
}
