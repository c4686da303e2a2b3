/*
 * Gson-mapped pair of an integer code and a message, read from the JSON keys code and errmsg.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PermissionInfo(
    @SerializedName("code")
    val code: Int,
    @SerializedName("errmsg")
    val errmsg: String
)
