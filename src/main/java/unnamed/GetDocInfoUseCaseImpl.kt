/*
 * Fetches one document's info through RagServiceApi and keeps only its docInfo; a failed Result
 * passes through unchanged.
 */
package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject

class GetDocInfoUseCaseImpl @Inject constructor(
    private val ragApi: RagServiceApi,
) : GetDocInfoUseCase {

    override suspend fun getDocInfo(knbId: String, docId: String): Result<DocInfo> =
        ragApi.getDocInfoSync(knbId, docId).awaitResult().map { it.docInfo }
}
