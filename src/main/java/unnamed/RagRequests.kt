/*
 * Holds Gson bodies in which each @SerializedName fixes the JSON key. Kotlin properties can be
 * renamed freely, but editing a key string changes the wire format. With Gson's default settings,
 * null fields are left out of a serialized request. On reading, Gson can leave non-null Kotlin
 * properties null when a key is missing.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/*
 * Request and response bodies of the knowledge-base service (RagServiceApi) that no other file
 * declares; the fields follow the callers.
 */

data class CreateKnbRequest(
    @SerializedName("knb_name") val knbName: String,
    @SerializedName("knb_desc") val knbDesc: String? = null,
    @SerializedName("knb_tags") val knbTags: List<String>? = null,
)

/**
 * Unlike CreateKnbRequest, there are no defaults, so every caller must pass knbDesc and knbTags,
 * even when they are null.
 */
data class EditKnbRequest(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("knb_name") val knbName: String,
    @SerializedName("knb_desc") val knbDesc: String?,
    @SerializedName("knb_tags") val knbTags: List<String>?,
)

data class KnbActionRequest(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("type") val type: Int,
) {
    companion object {
        /**
         * Supplies 0 as the type value of a KnbActionRequest.
         */
        fun defaultType(): Int = 0
    }
}

data class GenDocTosTokenRequest(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("doc_name") val docName: String,
    @SerializedName("mime_type") val mimeType: String,
    @SerializedName("file_size") val fileSize: Long,
    @SerializedName("file_md5") val md5: String,
)

data class DocTosTokenData(
    @SerializedName("access_key") val accessKey: String,
    @SerializedName("secret_key") val secretKey: String,
    @SerializedName("session_token") val sessionToken: String,
    @SerializedName("upload_uri") val uploadUri: String,
)

data class RetryIndexDocRequest(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("doc_id") val docId: String,
)

data class RspGetKnbDocsData(
    @SerializedName("total") val total: Int,
    @SerializedName("list") val list: List<DocInfo>,
)

data class SharePermissionRequest(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("access_level") val accessLevel: Int,
)

data class StoreShortcutRequest(
    @SerializedName("knb_ids") val knbIds: List<String>,
)

/**
 * Three properties differ from their keys: md5 is file_md5, size is file_size and password is psw.
 */
data class SyncKnbSnoteRequest(
    @SerializedName("knb_id") val knbId: String,
    @SerializedName("tos_id") val tosId: String,
    @SerializedName("file_md5") val md5: String,
    @SerializedName("file_size") val size: Long,
    @SerializedName("psw") val password: String,
)

data class DeleteKnbResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("errmsg") val errmsg: String?,
)

/**
 * data is non-null in Kotlin, yet stays null after parsing if the response lacks it.
 */
data class ResponseBody2(
    @SerializedName("code") val code: Int,
    @SerializedName("errmsg") val errmsg: String?,
    @SerializedName("data") val data: com.bd.librag.KnbInfo,
)

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor. Gson uses it, so tags
 * stays an empty list when the key is absent.
 */
data class TagsData(
    @SerializedName("tags") val tags: List<String> = emptyList(),
)

data class DocUpdate(
    @SerializedName("doc_id") val docId: String,
    @SerializedName("source_id") val sourceId: String,
)
