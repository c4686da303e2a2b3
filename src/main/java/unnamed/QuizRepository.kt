/*
 * Storage contract for RagQuiz items scoped by user id and knbId, with Flow reads, an insert
 * returning a Long, update, deletes and a transaction wrapper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface QuizRepository {
    fun observeQuizzes(userId: Long, knbId: String): Flow<List<RagQuiz>>
    fun observeQuizzesByOwner(userId: Long, knbId: String): Flow<List<RagQuiz>>
    fun insertQuiz(quiz: RagQuiz): Long
    fun updateQuiz(quiz: RagQuiz, insertRefs: Boolean = false)
    fun deleteQuiz(quizId: Long)
    fun deleteQuizzes(userId: Long, knbId: String)
    fun runInTransaction(execute: () -> Unit)
}
