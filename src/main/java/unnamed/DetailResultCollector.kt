/*
 * Wraps each SmtNoteContent emitted into Result.success and hands it to the underlying collector,
 * so this path only ever carries successes.
 */
package unnamed

import com.mitara.aiwriter.domain.entity.SmtNoteContent
import kotlinx.coroutines.flow.FlowCollector

class DetailResultCollector(
    private val collector: FlowCollector<Result<SmtNoteContent>>
) : FlowCollector<SmtNoteContent> {
    override suspend fun emit(value: SmtNoteContent) {
        collector.emit(Result.success<SmtNoteContent>(value))
    }
}
