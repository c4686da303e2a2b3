package unnamed

interface RetryDocIndexUseCase {
    /**
     * Asks the server to index a document again; the result is the document as re-queued.
     */
    suspend fun retryDocIndex(knbId: String, docId: String): Result<DocInfo>
}
