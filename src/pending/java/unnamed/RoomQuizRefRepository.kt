/*
 * Implements QuizRefStore over the database's ref DAO, turning stored rows into RagQuizRef values
 * on read and writing a quiz's references in one batch.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RoomQuizRefRepository(private val database: RagFileDatabase) : QuizRefStore {

    private val refDao = database.refDao()

    override fun getRefs(quizId: Long): List<RagQuizRef> {
        // Each row's score is converted to Float before it is placed first in the RagQuizRef.
        return refDao.findRefs(quizId).executeAsList().map { ref ->
            RagQuizRef(ref.score.toFloat(), ref.title, ref.text)
        }
    }

    override fun clearRefs(quizId: Int) {
        refDao.deleteByQuizId(quizId)
    }

    override fun saveKnb(userId: Long, knb: String) {
        refDao.updateKnb(userId, knb)
    }

    override fun saveRefs(quizId: Int, refs: List<RagQuizRef>) {
        // An empty list returns here, so no transaction is opened for nothing.
        if (refs.isEmpty()) return

        // Inserting inside one transaction means a failure partway leaves none of this batch's
        // rows written.
        database.transaction {
            refs.forEach { ref ->
                refDao.insert(ref.score, ref.title, ref.text, quizId)
            }
        }
    }
}
