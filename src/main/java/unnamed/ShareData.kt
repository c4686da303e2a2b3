/*
 * Gson-mapped response whose keys match the JSON: numeric code, message and share payload.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ShareData(
  @SerializedName("code")
  val code: Int,
  @SerializedName("errmsg")
  val errmsg: String,
  @SerializedName("data")
  val data: ShareUrlInfo
)
