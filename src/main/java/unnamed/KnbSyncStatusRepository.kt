/*
 * Fetches the sync status for a knbId from the injected ragApi and hands back the awaited call as
 * a Result.
 */
package unnamed

import com.bd.librag.RagServiceApi
import javax.inject.Inject

class KnbSyncStatusRepository
    @Inject
    constructor(
        private val ragApi: RagServiceApi,
    ) : KnbRequestService {
        override suspend fun fetchKnbResult(knbId: String): Result<KnbSnoteSyncStatus> = ragApi.getKnbSnoteSyncStatus(knbId).awaitResult()
    }
