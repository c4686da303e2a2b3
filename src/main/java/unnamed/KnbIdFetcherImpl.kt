package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject

/**
 * Deletes the documents of a knowledge base that failed to index; the count is how many the
 * server removed. Bound as [KnbIdFetcher] by UseCaseModule.
 */
class KnbIdFetcherImpl @Inject constructor(
    private val ragApi: RagServiceApi,
) : KnbIdFetcher {

    override suspend fun fetchCount(knbId: String): Result<Int>? =
        ragApi.deleteKnbFailedDocs(knbId).awaitResult().map { it.deleted }
}
