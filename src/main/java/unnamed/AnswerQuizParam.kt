package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One answer to a knowledge-base quiz question, sent to the quiz service for evaluation.
 */
data class AnswerQuizParam(
    @SerializedName("key") val key: String,
    @SerializedName("type") val type: Int,
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: Long,
    @SerializedName("value") val value: String,
)
