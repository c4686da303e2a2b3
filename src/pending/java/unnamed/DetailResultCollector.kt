package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each animated detail as a success, so failures never pass through here.
 */
class DetailResultCollector(
    private val collector: FlowCollector<Result<NoteContent>>
) : FlowCollector<NoteContent> {
    override suspend fun emit(value: NoteContent) {
        collector.emit(Result.success<NoteContent>(value))
    }
}
