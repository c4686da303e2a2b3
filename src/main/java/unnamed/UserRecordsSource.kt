/*
 * Declares a suspending call that returns a Flow emitting lists of one user's records; the
 * KnbResult argument may be null.
 */
package unnamed

import com.draberen.notes.kmp.rag.KnbResult
import kotlinx.coroutines.flow.Flow

interface UserRecordsSource {

    /**
     * 拉取指定用户的记录
     */
    suspend fun fetchRecords(
        userId: Long,
        knb: KnbResult?,
    ): Flow<List<UserRecord>>
}
