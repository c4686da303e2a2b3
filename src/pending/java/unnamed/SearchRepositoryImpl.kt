/*
 * Picks a QuizRepository3 stream for the user and maps each emitted RagQuiz list to RagRecordVO.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchRepositoryImpl(private val repository: QuizRepository3) : UserFeedSource {

    /**
     * observeQuizzes is used only when knb.isOwner is true. A null knb or a null or false isOwner
     * takes observeQuizzesForKnb, and a missing knbId is passed as an empty string.
     */
    override suspend fun loadUserFeed(userId: Long, knb: KmpKnbInfo?): Flow<List<RagRecordVO>> =
        (if (knb?.isOwner == true) repository.observeQuizzes(userId ,knb?.knbId.orEmpty())
        else repository.observeQuizzesForKnb(userId, knb?.knbId.orEmpty())).map { it.map(RagQuiz::toVo) }
}
