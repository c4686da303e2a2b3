/*
 * Syncs an id's docs, then exposes the repository's observed docs wrapped as successes; a failed
 * sync becomes a one-element failure flow.
 */
package unnamed

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class KnbListFetcher @Inject constructor(
    private val repository: KnbDocRepository,  //  通过@Inject自动注入repository实例
) : KnbDataLoader {
    /**
     * The sync runs during this call, before any collector subscribes.
     */
    override suspend fun loadKnbData(knbId: String): Flow<Result<List<ErrorInfo>>> {
        return repository.syncKnbDocs(knbId).fold(
            onSuccess = { // 映射Flow元素至Result.success
                repository.observeDocs(knbId).map { Result.success(it) }
            },
            onFailure = { flowOf(Result.failure(it)) } // 映射异常至Result.failure
        )
    }
}
