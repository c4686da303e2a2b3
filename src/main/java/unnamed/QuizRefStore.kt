package unnamed

public interface QuizRefStore {
  public fun getRefs(quizId: Long): List<RagQuizRef>
  public fun saveRefs(quizId: Int, refs: List<RagQuizRef>)
  public fun clearRefs(quizId: Int)

  /**
   * The refs of every quiz one user has on one knowledge base.
   */
  public fun deleteRefs(userId: Long, knbId: String)
}
