/*
 * Loads the document list for a given id as a flow of results.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface KnbDataLoader {

    suspend fun loadKnbData(knbId: String): Flow<Result<List<DocInfo>>>
}
