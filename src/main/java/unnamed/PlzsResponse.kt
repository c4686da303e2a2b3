/*
 * Holds a Gson-parsed reply made of a numeric code, an error message and a RspGetPlzsData payload,
 * with value equality over all three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class PlzsResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("errmsg")
    val errmsg: String,
    @SerializedName("data")
    val data: RspGetPlzsData
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlzsResponse) return false

        if (code != other.code) return false
        if (errmsg != other.errmsg) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual multiplier 31, in the same order that equals compares
        // them, so equal objects give equal hashes.
        var result = code
        result = 31 * result + errmsg.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "RspGetPlzs(code=$code, errmsg=$errmsg, data=$data)"
    }
}
