package unnamed


/**
 * Syncs the notes chosen for a knowledge base into it. Bound to KnbSyncServiceImpl by
 * UseCaseModule.
 */
interface KnbSyncService {
    suspend fun syncKnb(knbId: String): Result<KnbSnoteSyncStatus>
}
