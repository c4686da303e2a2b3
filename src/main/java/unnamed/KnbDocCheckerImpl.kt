package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject

/**
 * Deletes one document of a knowledge base. Bound as [KnbDocChecker] by UseCaseModule.
 */
class KnbDocCheckerImpl @Inject constructor(
    private val ragApi: RagServiceApi,
    private val knbRepository: RagKnbRepository,
) : KnbDocChecker {

    /**
     * True once the server removed the document; the knowledge base is then fetched again so its
     * cached document count follows.
     */
    override suspend fun checkDocument(knbId: String, docId: String): Result<Boolean> =
        ragApi.deleteDocSync(knbId, docId).awaitResult()
            .map { true }
            .onSuccess { runCatching { knbRepository.fetchKnb(knbId) } }
}
