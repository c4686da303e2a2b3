/*
 * Gson-mapped exception with a numeric code and readable message; the transient cause is skipped
 * by serialization.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ApiException(
    @SerializedName("code") val code: Int,
    @SerializedName("message") override val message: String? = null,
    @Transient override val cause: Throwable? = null,
    @SerializedName("msg_readable") val readableMsg: String? = null
) : Exception()
