/*
 * Converts each submitted quiz with toRecord, then saves the whole list in one call.
 */
package unnamed

class QuizSubmitter(private val repository: QuizRepository3) : QuizCallback {
    override suspend fun submit(quizs: List<RagRecordVO>) {
        repository.saveQuizzes(quizs.map { it.toRecord() })
    }
}
