/*
 * A single suspending call that persists a list of quizzes.
 */
package unnamed

interface QuizSaver {
    suspend fun saveQuizzes(quizs: List<Quiz>)
}
