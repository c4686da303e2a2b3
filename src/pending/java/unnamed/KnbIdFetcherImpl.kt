package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the documents of a knowledge base that failed to index; the count is how many the
 * server removed. Bound as [KnbIdFetcher] by UseCaseModule.
 */
class KnbIdFetcherImpl @Inject constructor(
    private val ragApi: RagServiceApi,
) : KnbIdFetcher {

    override suspend fun fetchCount(knbId: String): Result<Int>? = withContext(Dispatchers.IO) {
        runCatching {
            val response = ragApi.deleteKnbFailedDocs(knbId).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw RuntimeException("Server error ${response.code()}")
            if (body.code != 0) throw ApiException(body.code, "code：${body.code}, logId: ${TraceIdExtractor.getLogId(response)}, msg: ${body.errmsg}")
            body.data.deleted
        }
    }
}
