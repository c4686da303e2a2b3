/*
 * Holds a role and content pair that Gson maps to the JSON keys role and content.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RagParamDto(
    @SerializedName("role")
    val role: String,
    @SerializedName("content")
    val content: String
) {
    override fun toString(): String = "RagParamDTO(role=$role, content=$content)"

    companion object
}
