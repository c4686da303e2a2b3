/*
 * Declares a loader that maps a RAG parameter to a flow of results.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface AIQuizSource {
	fun load(param: AIRAGParam): Flow<Result<AIRAGResult>>
}
