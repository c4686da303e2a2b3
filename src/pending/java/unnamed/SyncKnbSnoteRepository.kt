/*
 * Syncs a knowledge base in three steps. It uploads the file built from its metadata, sends the
 * upload's identifiers to the remote sync API, and then marks it synced locally. The local mark
 * happens only after the remote call succeeds.
 */
package unnamed

import com.bd.librag.RagServiceApi
import com.bd.librag.domain.usecase.impl.FileMetaFactory
import com.bd.librag.domain.usecase.impl.FileUploadUtil
import java.util.concurrent.CancellationException
import javax.inject.Inject

class SyncKnbSnoteRepository @Inject constructor(
  private val apiService: RagServiceApi,
  private val fileUploadUtil: FileUploadUtil,
  private val localKnbRepo: ChatRepository,
) : KnbSnoteRepository {
  override suspend fun syncKnb(knbId: String): Result<KnbSnoteSyncStatus> {
    return try {
      val fileMeta = FileMetaFactory.create(knbId)
      val upload = fileUploadUtil.upload(knbId, fileMeta)

      // password!! throws when the upload has no password, and that error ends up as a failed
      // Result.
      val result = apiService.syncKnbSnote(
        KnbSyncRequest(
          knbId = knbId,
          tosId = upload.tosId,
          md5 = upload.md5,
          size = upload.size,
          password = upload.password!!,
        ),
      ).await().getOrThrow()
      localKnbRepo.markSynced(knbId)
      Result.success(result)
    } catch (e: CancellationException) {
      // Cancellation is propagated, every other failure becomes a failed result
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }
  }
}
