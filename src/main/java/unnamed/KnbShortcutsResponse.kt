/*
 * Gson fills this class from the result_code key. Equality and hashing use only that code.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class KnbShortcutsResponse {
    @SerializedName("result_code")
    var resultCode = 0
        /**
         * Gson sets the field by reflection, so the private setter does not stop deserialization.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KnbShortcutsResponse) return false

        val w = other

        return  resultCode == w.resultCode
    }

    override fun hashCode(): Int {
        return resultCode
    }

    companion object {}

    override fun toString(): String {
        return "RspKnbShortcuts(resultCode=$resultCode)"
    }
}
