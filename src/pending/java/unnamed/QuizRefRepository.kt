package unnamed

class QuizRefRepository(private val database: DocRepositoryProvider): RefDao {
    private val quizQueries: QuizQueries = database.repository
    override fun getRefs(quizId: Long): List<RagQuizRef> = quizQueries.selectRefs(quizId)
        .executeAsList()
        .map {
            // The stored score is converted with toFloat to fit RagQuizRef.
            RagQuizRef(it.score.toFloat(), it.title, it.text)
    }

    override fun updateKnb(userId: Long, knb: String) =
        quizQueries.updateKnb(userId, knb)

    override fun deleteRefs(quizId: Int) = quizQueries.deleteRefs(quizId)

    override fun saveRefs(quizId: Int, refs: List<RagQuizRef>) {
        // An empty list returns before any transaction is opened.
        if (refs.isEmpty()) return

        // All inserts for this quiz run inside a single transaction block.
        database.transaction {
            refs.forEach {
                quizQueries.insertReference(
                    score = it.score,
                    title = it.title,
                    content = it.text,
                    quiz_id = quizId
                )
            }
        }
    }
}
