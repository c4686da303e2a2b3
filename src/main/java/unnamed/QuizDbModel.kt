package unnamed

/** A row of rag_quiz, in the column order of RagDatabaseV2.sq's table (what QuizQueries reads). */
data class QuizDbModel(
    val quiz_id: Long,
    val user_id: Long,
    val knowledge_id: String,
    val personal_id: String?,
    val public_knb_id: String?,
    val selected_quiz_type: Long,
    val quiz_type: Long,
    val quiz: String,
    val choices: String,
    val answer: String,
    val evaluation: String,
    val step: Long,
    val state: Long,
    val delete_mask: Long,
    val retry: Long,
    val error_code: Long,
    val created_at: Long,
    val ref_size: Long,
)

/** A row of rag_quiz_ref: one reference passage of the quiz ref_owner_id. */
data class QuizRef(
    val ref_id: Long,
    val score: Double,
    val title: String,
    val text: String,
    val ref_owner_id: Long,
)
