package unnamed

public interface QuizRefStore {
  public fun getRefs(quizId: Long): List<RagQuizRef>
  public fun saveRefs(quizId: Int, refs: List<RagQuizRef>)
  public fun clearRefs(quizId: Int)

  /**
   * Stored per user, separate from any quiz.
   */
  public fun saveKnb(userId: Long, knb: String)
}
