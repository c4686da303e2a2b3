/*
 * Holds one tip as filled in by Gson, with action_type mapped by name. @Keep stops shrinking from
 * renaming the fields Gson reads, and the constants name actionType values 1 to 4.
 */
package com.bd.librag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RagTip(
    val id: String,
    val title: String,
    val desc: String,
    @SerializedName("action_type") val actionType: Int,
    val deeplink: String,
    val show: Boolean,
    val closeable: Boolean,
    val button: String
) {
    companion object {
        const val ACTION_TYPE_DEEPLINK = 1
        const val ACTION_TYPE_COPY = 2
        const val ACTION_TYPE_WEB = 3
        const val ACTION_TYPE_NO_ACTION = 4
    }
}
