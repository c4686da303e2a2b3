/*
 * Holds the fields of a document-indexing request as private read-only properties that Gson writes
 * under the snake_case keys given by each @SerializedName. Only password and sourceId may be null.
 * Equality, hashing and the string form each cover all nine properties, so two requests built from
 * the same inputs behave as one value.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class IndexDocRequest(
    @SerializedName("knb_id")
    private val knbId: String,
    @SerializedName("doc_name")
    private val docName: String,
    @SerializedName("mime_type")
    private val mimeType: String,
    @SerializedName("tos_upload_code")
    private val tosUploadCode: Int,
    @SerializedName("tos_upload_uri")
    private val tosUploadUri: String,
    @SerializedName("file_md5")
    private val md5: String,
    @SerializedName("encrypted")
    private val encrypted: Boolean,
    @SerializedName("psw")
    private val password: String?,
    @SerializedName("source_id")
    private val sourceId: String?,
) {

    /**
     * Two requests are equal only when all nine properties match, compared in declaration order. A
     * null password or sourceId equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndexDocRequest) return false

        if (knbId != other.knbId) return false
        if (docName != other.docName) return false
        if (mimeType != other.mimeType) return false
        if (tosUploadCode != other.tosUploadCode) return false
        if (tosUploadUri != other.tosUploadUri) return false
        if (md5 != other.md5) return false
        if (encrypted != other.encrypted) return false
        if (password != other.password) return false
        if (sourceId != other.sourceId) return false

        return true
    }

    /**
     * Folds the nine properties in the same order as equals with the multiply-by-31 scheme, so
     * equal requests hash alike. A null password or sourceId contributes 0 at its step.
     */
    override fun hashCode(): Int {
        var result = knbId.hashCode()
        result = 31 * result + docName.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + tosUploadCode.hashCode()
        result = 31 * result + tosUploadUri.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + encrypted.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReqIndexDoc(knbId=$knbId, docName=$docName, mimeType=$mimeType, tosUploadCode=$tosUploadCode, tosUploadUri=$tosUploadUri, md5=$md5, encrypted=$encrypted, password=$password, sourceId=$sourceId)"
    }
}
