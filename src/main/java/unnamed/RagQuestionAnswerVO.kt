/*
 * Immutable record of one knowledge-base question and answer, with retry, state, error code and
 * references. Both timestamps default to the creation time, and only updatedAt can be reassigned.
 */
package unnamed

data class RagQuestionAnswerVO(
    val recordId: Long = 0L,
    val userId: Long,
    val kbId: String,
    val personalId: String?,
    val publicKnbId: String?,
    val questionText: String,
    val answerText: String,
    val retry: Int,
    val state: Int,
    val errorCode: Int,
    val createdAt: Long = System.currentTimeMillis(),
    var updatedAt: Long = System.currentTimeMillis(),
    val refs: List<RagRefVo> = emptyList(),
    val refSize: Int
) {
    /**
     * Omits userId, personalId, publicKnbId, errorCode and the refs list, reporting references
     * only through refSize.
     */
    override fun toString(): String {
        return "RagRecordVO(recordId=$recordId, kbId='$kbId', questionText='$questionText', " +
            "answerText='$answerText', retry=$retry, state=$state, createdAt=$createdAt, " +
            "updatedAt=$updatedAt), refSize=$refSize"
    }
}
