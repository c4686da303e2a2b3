/*
 * Adds a document to a knowledge base in two steps. The upload yields the stored file id, md5 and
 * encryption details, which indexDocSync receives along with the document's name, mime type and
 * note source id. An upload failure returns as a failed Result before indexing starts.
 */
package unnamed

import com.bd.librag.RagServiceApi
import com.bd.librag.domain.usecase.impl.DocumentUploadUseCase
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Adds a document to a knowledge base: uploads the file, then asks the server to index it.
 * Bound as [KnbDocumentLoader] by UseCaseModule.
 */
class KnbDocumentLoaderImpl @Inject constructor(
    private val ragApi: RagServiceApi,
    private val knbRepository: RagKnbRepository,
    private val uploader: DocumentUploadUseCase,
) : KnbDocumentLoader {

    override suspend fun loadDocument(knbId: String, document: KnbDocument): Result<DocInfo>? {
        val fileInfo = try {
            uploader.importDocument(knbId, document)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return Result.failure(e)
        }
        // After a successful index, the knowledge base is fetched again. A failure of that refresh
        // is swallowed, so the result still carries the indexed DocInfo.
        return ragApi.indexDocSync(
            ReqIndexDoc(
                knbId = knbId,
                docName = document.displayName,
                mimeType = document.mimeType,
                tosUploadCode = 0,
                tosUploadUri = fileInfo.tosId,
                md5 = fileInfo.md5,
                encrypted = fileInfo.encrypted,
                password = fileInfo.password,
                sourceId = document.snote?.sourceId,
            )
        ).awaitResult()
            .map { it.docInfo }
            .onSuccess { runCatching { knbRepository.fetchKnb(knbId) } }
    }
}
