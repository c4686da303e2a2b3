package unnamed

import com.bd.librag.RagServiceApi
import com.bd.librag.domain.usecase.impl.DocumentUploadUseCase
import com.bd.librag.domain.usecase.impl.createSyncDocument
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * KNB文档同步服务实现类
 * 
 * 这个类是 [KnbSyncService] 接口的实现类，
 * 负责构建同步文档、上传文档，
 * 并调用 SyncKnbSnote 接口同步到 Snote。
 * 
 * [@Inject constructor]：Hilt 自动注入
 */
class KnbSyncServiceImpl @Inject constructor(
    // 注入 Snote API 客户端
    private val apiService: RagServiceApi,
    
    // 注入文档上传工具类
    private val fileUploadUtil: DocumentUploadUseCase,
    
    // 注入本地 KNB 仓库
    private val localKnbRepo: RagKnbRepository
) : KnbSyncService {
    
    /**
     * 同步KNB文档
     * 
     * 这个方法是 suspend 函数，需要在协程中调用。
     * 
     * 返回值：
     * - Result<KnbInfo>：成功或失败的 Result
     * - 成功时包含服务端返回的 KnbInfo
     * - 协程取消异常会重新抛出，不包装成 Result
     */
    override suspend fun syncKnb(knbId: String): Result<KnbSnoteSyncStatus> {
        // The upload must finish before the sync request, which carries the upload's tosId, md5
        // and size. A null password throws here and becomes Result.failure. An error from
        // getShortcutCount also becomes a failure, even though its count is discarded.
        // CancellationException is caught before Throwable so that cancellation is rethrown.
        return try {
            // 步骤1：构建同步所需的文档信息
            val syncDoc = createSyncDocument(knbId)
            // 上传文档，拿到文件信息
            val fileInfo = fileUploadUtil.importDocument(knbId, syncDoc)

            // 步骤2：调用 SyncKnbSnote 接口同步
            val kb = apiService.syncKnbSnote(
                SyncKnbSnoteRequest(
                    knbId = knbId,          // 知识库ID
                    tosId = fileInfo.tosId,  // TOS 文件 ID
                    md5 = fileInfo.md5,     // 文件校验码
                    size = fileInfo.size,  // 文件大小
                    password = fileInfo.password!!,  // 文件名
                )
            ).awaitResult().getOrThrow()

            // 步骤3：查本地快捷键总数（结果不参与返回）
            localKnbRepo.getShortcutCount(knbId)
            
            // 最终返回值就是服务端返回的 KnbInfo
            val finalKnb = kb

            // 封装成功结果
            Result.success(finalKnb)
        } catch (e: CancellationException) {
            // 注意：协程取消不能被当成普通异常吞掉！
            // 必须重新抛出，否则协程取消机制会出问题
            throw e
        } catch (e: Throwable) {
            // 捕获所有其他异常，包装成失败 Result
            Result.failure(e)
        }
    }
}
