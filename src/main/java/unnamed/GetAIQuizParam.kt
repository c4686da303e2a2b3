package unnamed

/**
 * AI quiz request parameters; personalId and publicKnbId may be null.
 */
data class GetAIQuizParam(
    val knbId: String,
    val userId: Long,
    val personalId: String?,
    val publicKnbId: String?,
    val quizType: Int,
    val preference: String,
    val retry: Int,
)
