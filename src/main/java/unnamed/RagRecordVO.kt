/*
 * Immutable record of one quiz with its choices, answers, evaluation, retry and step counters and
 * state; createdAt defaults to the moment of construction.
 */
package unnamed

data class RagRecordVO(
    val quizId: Long = 0L,
    val userId: Long,
    val knbId: String,
    val personalId: String?,
    val publicKnbId: String?,
    val selectedQuizType: Int,
    val quizType: Int,
    val quiz: String,
    val choices: List<String>,
    val answer: List<String>,
    val evaluation: String,
    val retry: Int,
    val step: Int,
    val state: Int,
    val deleteMask: Int,
    val errorCode: Int,
    val createdAt: Long = System.currentTimeMillis(),
    val refSize: Int,
    val refs: List<RagQuizRef> = emptyList(),
) {
    /**
     * Each flag tests one bit of deleteMask; for example, deleteMask 5 (0b101) sets bits 1 and 4
     * but not bit 2.
     */
    val isDeleteMaskBit1 get() = (deleteMask and 0b01) != 0

    val isDeleteMaskBit2 get() = (deleteMask and 0b10) != 0

    val isDeleteMaskBit4 get() = (deleteMask and 0b100) != 0

    /**
     * Only some fields are printed: userId, personalId, publicKnbId, evaluation, step, deleteMask,
     * errorCode, refSize and refs are left out.
     */
    override fun toString(): String =
        "RagRecordVO(quizId=$quizId, knbId='$knbId', selectedQuizType='$selectedQuizType' quizType='$quizType'" +
            " quiz='$quiz', choices='$choices' answer='$answer', retry=$retry, state=$state, createdAt=$createdAt}"
}
