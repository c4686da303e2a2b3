/*
 * Describes one document as a data class whose properties Gson maps to snake_case JSON keys
 * through @SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Only password and sourceId may be null when built from Kotlin; every other field is required.
 */
data class ReqIndexDoc(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("doc_name") val docName: String,
    @SerializedName("mime_type") val mimeType: String,
    @SerializedName("tos_upload_code") val tosUploadCode: Int,
    @SerializedName("tos_upload_uri") val tosUploadUri: String,
    @SerializedName("file_md5") val md5: String,
    @SerializedName("encrypted") val encrypted: Boolean,
    @SerializedName("psw") val password: String?,
    @SerializedName("source_id") val sourceId: String?,
)
