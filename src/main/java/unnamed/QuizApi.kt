package unnamed

interface QuizApi {
    /**
     * Suspends; may return null as well as a list.
     */
    suspend fun getQuizList(quizId: Long): List<RagQuizRef>?
}
