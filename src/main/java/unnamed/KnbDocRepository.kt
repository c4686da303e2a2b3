package unnamed

import androidx.room.withTransaction
import com.bd.librag.RagServiceApi
import com.bd.ragdb.RAGRecordDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class KnbDocRepository @Inject constructor(
    private val api: RagServiceApi,
    private val db: RAGRecordDatabase
) {

    /**
     * 同步 KnbDoc：
     * - 拉接口
     * - 写 Room（以接口返回为准，替换整个 knbId 的列表）
     */
    suspend fun syncKnbDocs(
        knbId: String
    ): Result<List<DocInfo>> = withContext(Dispatchers.IO) {
        // Request and database failures end up in the returned Result.
        // Only page 1 with at most 300 entries is requested, so at most 300 docs per knbId are
        // stored.
        api.getKnbDocsSync(
            knbId = knbId,
            page = 1,
            pageSize = 300,
            allTypes = true
        ).awaitResult().mapCatching { data ->
            val docs = data.list

            // 用“以后端为准”的策略：先删除再插入，避免旧数据遗留
            db.withTransaction {
                // Delete and insert share one transaction, so if the insert throws, the delete
                // rolls back and the old rows stay.
                db.getKnbDao().deleteByKnbId(knbId)
                db.getKnbDao().insertAll(docs.map { it.toEntity() })
            }

            docs
        }
    }

    /**
     * 观察本地 Room 中该 knbId 的文档列表
     */
    fun observeDocs(knbId: String): Flow<List<DocInfo>> =
        db.getKnbDao().observeByKnbId(knbId).map { list -> list.map { it.toDoc() } }
}

private fun DocInfo.toEntity() = RagKnbDoc(
    docId = docId, knbId = knbId, docName = docName, docMimeType = docMimeType, indexStatus = indexStatus,
    indexProgress = indexProgress, createdByUid = createdByUid, createdAt = createdAt, sourceId = sourceId,
)

private fun RagKnbDoc.toDoc() = DocInfo(
    knbId = knbId, docId = docId, docName = docName, docMimeType = docMimeType, indexStatus = indexStatus,
    indexProgress = indexProgress, createdByUid = createdByUid, createdAt = createdAt, sourceId = sourceId,
)
