/*
 * Declares a source that turns a compose parameter into a flow of note-content results.
 */
package unnamed

import com.mitara.aiwriter.domain.entity.AIComposeParam
import com.mitara.aiwriter.domain.entity.SmtNoteContent

import kotlinx.coroutines.flow.Flow

interface AIContentSource {
	fun generate(param: AIComposeParam): Flow<Result<SmtNoteContent>>
}
