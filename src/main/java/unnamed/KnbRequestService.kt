/*
 * Declares a suspending lookup that returns a sync status wrapped in Result.
 */
package unnamed

interface KnbRequestService {
    suspend fun fetchKnbResult(knbId: String): Result<KnbSnoteSyncStatus>
}
