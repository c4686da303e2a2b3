/*
 * Gson request body carrying knb_id and knb_name, both defaulting to empty strings. Two requests
 * are equal when both fields match.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class RenameKnbRequest {

    @SerializedName("knb_id")
    private var knbId = ""

    @SerializedName("knb_name")
    private var knbName = ""


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenameKnbRequest) {
            return false
        } else {


            if (this.knbId != other.knbId) {
                return false
            } else if (this.knbName != other.knbName) {
                return false

            }

        }
        return true
    }

    /**
     * Combines both fields as 31 * knbId hash + knbName hash, which is consistent with equals.
     */
    override fun hashCode(): Int {
        val result: Int = knbId.hashCode()
        return 31 * result + knbName.hashCode()
    }


    override fun toString(): String {
        return "ReqRenameKnb(knbId=$knbId, knbName=$knbName)"
    }

}
