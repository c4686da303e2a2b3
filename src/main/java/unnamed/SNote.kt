package unnamed

import com.bd.librag.SNoteType
import com.bd.librag.SNoteTypeMode
import com.google.gson.annotations.SerializedName

/**
 * One note or folder as it is sent to the knowledge base for indexing (see IndexSNoteRequest).
 */
data class SNote(
    @SerializedName("source_id")
    val sourceId: String,
    @SerializedName("type")
    val type: SNoteType,
    @SerializedName("title")
    val title: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("mode")
    val mode: SNoteTypeMode?,
    @SerializedName("mtime")
    val mTime: Long,
    @SerializedName("folder_source_id")
    val folderSourceId: String?
)
