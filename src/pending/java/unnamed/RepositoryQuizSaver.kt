/*
 * Saves a quiz by converting it to a record and returning the repository's resulting id.
 */
package unnamed

class RepositoryQuizSaver(private val repository: QuizRepository3): QuizRepository2 {
    override suspend fun saveQuiz(quiz: RagRecordVO, insertRef: Boolean): Long {
        val record: RagRecordPO = quiz.toRecord()
        val recordId: Long = repository.saveQuiz(record = record, insertRef = insertRef)
        return recordId
    }
}
