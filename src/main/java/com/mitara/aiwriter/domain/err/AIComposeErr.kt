/*
 * Exception with a numeric code and optional messages, mapped by Gson; the cause is @Transient so
 * Gson skips it.
 */
package com.mitara.aiwriter.domain.err

import com.google.gson.annotations.SerializedName

class AIComposeErr(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    override val message: String? = null,
    @Transient
    override val cause: Throwable? = null,
    @SerializedName("msg_readable")
    val readableMsg: String? = null,
) : Exception()
