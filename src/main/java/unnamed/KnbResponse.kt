/*
 * Gson maps the JSON fields code, errmsg and data onto a result code, an error message and a
 * KnbInfo payload.
 */
package unnamed

import com.bd.librag.KnbInfo
import com.google.gson.annotations.SerializedName

data class KnbResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("errmsg")
    val errorMessage: String,
    @SerializedName("data")
    val data: KnbInfo,
) {
    /**
     * The output is labelled RspKnb rather than KnbResponse.
     */
    override fun toString(): String = "RspKnb(code=$code, errmsg=$errorMessage, data=$data)"
}
