package unnamed

interface GetDocInfoUseCase {
    /**
     * The server's current state of one document, its index status included.
     */
    suspend fun getDocInfo(knbId: String, docId: String): Result<DocInfo>
}
