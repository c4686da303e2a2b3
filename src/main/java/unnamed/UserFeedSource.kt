/*
 * Contract for loading a user's RagRecordVO list as a Flow, given a user id and an optional
 * KmpKnbInfo.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface UserFeedSource {
    suspend fun loadUserFeed(userId: Long, knb: KmpKnbInfo?): Flow<List<RagRecordVO>>
}
