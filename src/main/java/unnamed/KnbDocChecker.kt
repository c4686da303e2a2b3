package unnamed

/**
 * KNB 文档检查接口
 */
interface KnbDocChecker {
    /**
     * 检查 KNB 文档状态
     *
     * @param knbId KNB 系统 ID
     * @param docId 文档 ID
     * @return 文档检查结果
     */
    suspend fun checkDocument(knbId: String, docId: String): Result<Boolean>
}
