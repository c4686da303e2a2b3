/*
 * Maps stored quiz reference rows to RagQuizRef and back, turning the stored Double score into a
 * Float on read and widening it again on write. Saving only inserts rows, so replacing a quiz's
 * references takes clearRefs before saveRefs.
 */
package unnamed

class QuizRefRepository(private val database: DocRepositoryProvider): QuizRefStore {
    private val quizQueries: QuizQueries = database.repository
    override fun getRefs(quizId: Long): List<RagQuizRef> = quizQueries.selectRefs(quizId)
        .executeAsList()
        .map {
            RagQuizRef(it.score.toFloat(), it.title, it.text)
    }

    override fun deleteRefs(userId: Long, knbId: String) =
        quizQueries.deleteQuizRefsByKnowledge(userId, knbId)

    override fun clearRefs(quizId: Int) = quizQueries.deleteQuizRefs(quizId.toLong())

    override fun saveRefs(quizId: Int, refs: List<RagQuizRef>) {
        if (refs.isEmpty()) return

        // An empty list has already returned above, so no transaction is opened for it.
        database.transaction {
            refs.forEach {
                quizQueries.insertQuizRef(
                    score = it.score.toDouble(),
                    title = it.title,
                    text = it.text,
                    ref_owner_id = quizId.toLong()
                )
            }
        }
    }
}
