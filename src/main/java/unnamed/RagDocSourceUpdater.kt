/*
 * Sends a batch of DocUpdate entries to the RAG service and returns the reply's cnt wrapped in a
 * Result, so failures arrive as a failed Result.
 */
package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject

class RagDocSourceUpdater @Inject constructor(
    private val api: RagServiceApi
) : RagDocSourceUpdaterApi {
    override suspend fun updateDocSources(updates: List<DocUpdate>): Result<Int> {
        return api.updateDocSourceId(UpdateSourceIdRequest(updates))
            .awaitResult()
            .map { it.cnt }
    }
}
