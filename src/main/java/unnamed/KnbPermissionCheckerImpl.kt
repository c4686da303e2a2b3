package unnamed

import com.bd.librag.RagServiceApi
import com.bd.ragdb.LocalSnoteSourceId.SnoteType
import javax.inject.Inject

/**
 * Detects whether the notes synced into a knowledge base changed on this device since the last
 * sync: the server's modification times are compared with the local notes' times. Bound as
 * [KnbPermissionChecker] by UseCaseModule.
 */
class KnbPermissionCheckerImpl @Inject constructor(
    private val ragApi: RagServiceApi,
    private val snoteRepo: SnoteRepository,
) : KnbPermissionChecker {

    override suspend fun hasKnbPermission(knbId: String): Result<Boolean>? {
        val remote = ragApi.getKnbSnoteMTime(knbId).awaitResult().map { it.mTimes }.getOrElse { return Result.failure(it) }

        return runCatching {
            val notes = remote.filter { it.snoteType == SnoteType.NOTE.value }
            val folders = remote.filter { it.snoteType == SnoteType.FOLDER.value }
            val local = snoteRepo.loadNotes(knbId, notes.map { it.sourceId }) +
                snoteRepo.loadFolders(knbId, folders.map { it.sourceId })
            val remoteTimes = remote.associate { it.sourceId to it.mTime }
            // A local note the server does not know, or one modified after the synced copy,
            // counts as a change.
            local.any { note -> (remoteTimes[note.sourceId] ?: return@any true) < note.mTime }
        }
    }
}
