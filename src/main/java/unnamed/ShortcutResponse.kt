/*
 * Gson maps the JSON result_code field into resultCode, and toString prints only that value.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ShortcutResponse(
        @SerializedName("result_code") val resultCode: Int) {

    override fun toString(): String {
        return "RspKnbShortcuts(resultCode=$resultCode)"
    }

    companion object {

    }
}
