/*
 * Puts a RAG service and three DAOs behind one repository for quizzes, their refs and
 * knowledge-base info. Knowledge-base info is fetched from the service, while its extension is
 * read, observed and stored through KnbInfoStore. The suspending methods switch to Dispatchers.IO,
 * and the rest call their DAO on the caller's thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class QuizRepository3(
    private val ragService: RagService,
    private val quizDao: QuizRepository,
    private val knbInfoExtDao: KnbInfoStore,
    private val refDao: RefDao,
) {
    fun getQuizRefs(quizId: Long): List<RagQuizRef> = refDao.getRefs(quizId)

    /**
     * Refs for the user and knowledge base are removed before their quizzes.
     */
    fun deleteKnb(userId: Long, knbId: String) {
        refDao.deleteRefs(userId, knbId)
        quizDao.deleteQuizzes(userId, knbId)
    }

    suspend fun fetchKnbInfo(knbId: String): KmpKnbInfo = withContext(Dispatchers.IO) {
        ragService.getKnbInfo(knbId)
    }

    fun observeKnbInfoExt(knbId: String): Flow<KnbInfoExt?> = knbInfoExtDao.observe(knbId)

    fun getKnbInfoExt(knbId: String): KnbInfoExt? = knbInfoExtDao.get(knbId)
    fun observeQuizzes(userId: Long, knbId: String): Flow<List<RagQuiz>> =
        quizDao.observeQuizzes(userId, knbId)

    fun observeQuizzesForKnb(userId: Long, knbId: String): Flow<List<RagQuiz>> =
        quizDao.observeQuizzesByOwner(userId, knbId)

    fun saveKnbInfoExt(knbInfoExt: KnbInfoExt) {
        knbInfoExtDao.put(knbInfoExt)
    }

    /**
     * A quizId of 0 means an unsaved quiz, so it is inserted and the DAO's new id is returned. For
     * example, id 42 is updated, merging questions only when insertRef is true, and 42 comes back.
     */
    suspend fun saveQuiz(quiz: RagQuiz, insertRef: Boolean): Long = withContext(Dispatchers.IO) {
        if (quiz.quizId == 0L) {
            quizDao.insertQuiz(quiz)
        } else {
            quizDao.updateQuiz(quiz = quiz, mergeQuestions = insertRef)
            quiz.quizId
        }
    }

    suspend fun saveQuizzes(quizs: List<RagQuiz>): Unit = withContext(Dispatchers.IO) {
        // Retryable quizzes are deleted, all others are updated, in one transaction
        quizDao.runInTransaction {
            val readyQuizzes = mutableListOf<RagQuiz>()
            val newQuizzes = mutableListOf<RagQuiz>()
            for (quiz in quizs) {
                if (quiz.canRetry()) {
                    readyQuizzes.add(quiz)
                } else {
                    newQuizzes.add(quiz)
                }
            }
            // All updates run before any delete within the transaction.
            for (quiz in newQuizzes) {
                quizDao.updateQuiz(quiz)
            }
            for (quiz in readyQuizzes) {
                quizDao.deleteQuiz(quiz.quizId)
            }
        }
    }
}
