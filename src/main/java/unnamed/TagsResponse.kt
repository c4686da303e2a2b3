/*
 * Gson-mapped response holding a code, an error message and a TagsData payload; setters are
 * private so callers only read, and equality compares all three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class TagsResponse {
    @SerializedName("code")
    var code: Int = 0
        private set

    @SerializedName("errmsg")
    var errmsg: String = ""
        private set

    @SerializedName("data")
    var data = TagsData()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagsResponse) return false

        if (code != other.code) return false
        if (errmsg != other.errmsg) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, so objects that are equal by equals
        // share a hash.
        var result: Int = 31 * code + errmsg.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "RspGetTags(code=$code, errmsg=$errmsg, data=$data)"
    }
}
