package unnamed

/**
 * A null return is separate from a failed Result, so callers handle both.
 */
interface KnbDocumentLoader {
    /**
     * 加载文档
     * @return 加载结果，可能为 null
     */
    suspend fun loadDocument(knbId: String, document: KnbDocument): Result<DocInfo>?
}
