package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Each emitted item may be a failure wrapped in Result.
 */
interface AIContentSource {
	fun generate(param: AiComposeParam): Flow<Result<NoteContent>>
}
