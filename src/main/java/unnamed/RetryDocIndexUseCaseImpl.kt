package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject

class RetryDocIndexUseCaseImpl @Inject constructor(
    private val ragApi: RagServiceApi,
    private val knbRepository: RagKnbRepository,
) : RetryDocIndexUseCase {

    /**
     * After a successful retry the knowledge base is fetched again, so its cached state (failed
     * count, progress) follows the server.
     */
    override suspend fun retryDocIndex(knbId: String, docId: String): Result<DocInfo> =
        ragApi.retryIndexDocSync(RetryIndexDocRequest(knbId, docId)).awaitResult()
            .map { it.docInfo }
            .onSuccess { runCatching { knbRepository.fetchKnb(knbId) } }
}
