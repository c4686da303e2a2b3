/*
 * Moves a record state forward by one streamed result. A partial success becomes a Loaded state
 * carrying the answer text, while a failure or the end of the stream saves the record and returns
 * it as Present with its new id.
 */
package com.bd.librag

import com.mitara.aiwriter.service.AIComposeService.RAGAnswerRef

class FetchRecordStep(private val viewModel: RAGRecordViewModel) {
    suspend operator fun invoke(state: RecordState, result: Result<AIRAGResult>): RecordState {
        suspend fun onFailure(throwable: Throwable): RecordState {
            NoteLog.logThrowable(throwable)
            // A failure is logged, then stored with state 4 and an error code taken from the
            // throwable.
            val record = state.record.copy(state = 4, errorCode = viewModel.errorCodeOf(throwable))
            val recordId = viewModel.saveRecord(record)
            return RecordState.Present(record.copy(recordId = recordId))
        }

        fun onResult(ragResult: AIRAGResult): RecordState {
            // References already on the record are kept; only when it has none are the result's
            // references converted, and refSize follows whichever list is used.
            val refs = state.record.refs.ifEmpty { ragResult.refs.map(RAGAnswerRef::toRagRefVo) }
            return RecordState.Loaded(state.record.copy(
                    answerText = ragResult.answer,
                    refs = refs,
                    refSize = refs.size
            ))
        }
        // The end check comes first, so the final result never reaches the text or failure
        // branches.
        if (!isEndOfAnswer(result)) {
            return result.fold({ onResult(it) }, { onFailure(it) })
        }
        // End of the answer stream: save the record with state 2 and return it with its id
        val record = state.record.copy(state = 2)
        val recordId = viewModel.saveRecord(record)
        return RecordState.Present(record.copy(recordId = recordId))
    }
}
