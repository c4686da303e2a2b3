package com.bd.librag

import com.google.gson.annotations.SerializedName

/**
 * Envelope of most knowledge-base service answers: code 0 is success, data the payload.
 */
data class ApiResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("errmsg") val errmsg: String?,
    @SerializedName("data") val data: T,
)
