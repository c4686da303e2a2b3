/*
 * Gson request body carrying a list of SNote objects under the key snotes.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class IndexSNoteRequest(
    @SerializedName("snotes")
    val snotes: List<SNote>
)
