/*
 * Holds one operation entry whose fields Gson fills by the names in each SerializedName
 * annotation. Every field starts at an empty string or zero, and keys missing from the JSON leave
 * those defaults in place. Setters are private, so code outside the class can read the values but
 * not change them. The raw showCondition code is hidden and exposed only through the two flag
 * properties. Equality, hash and string form all cover the same seven fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Operation {
    @SerializedName("id")
    var id = ""
        private set

    @SerializedName("banner_image")
    var bannerImage = ""
        private set

    @SerializedName("deeplink")
    var deeplink = ""
        private set

    @SerializedName("start_date")
    var startDate = ""
        private set

    @SerializedName("show_time")
    var showTime = 0
        private set

    @SerializedName("end_date")
    var endDate = ""
        private set

    @SerializedName("show_condition")
    private var showCondition = 0

    /**
     * Only one of the two flags can be true, and any code other than 1 or 2 leaves both false.
     */
    val isConditionOne: Boolean
        get() = showCondition == 1

    val isConditionTwo: Boolean
        get() = showCondition == 2

    /**
     * All seven fields are compared, so two entries count as equal only when every field matches,
     * including the hidden condition code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Operation) return false

        if (id != other.id) return false
        if (bannerImage != other.bannerImage) return false
        if (deeplink != other.deeplink) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (showTime != other.showTime) return false
        if (showCondition != other.showCondition) return false

        return true
    }

    /**
     * These are the same fields that equals compares, so equal entries always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bannerImage.hashCode()
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + showTime
        result = 31 * result + showCondition
        return result
    }

    override fun toString(): String =
        "Operation(id='$id', bannerImage='$bannerImage', deeplink='$deeplink', startDate='$startDate', " +
            "endDate='$endDate', showTime=$showTime, condition=$showCondition)"

    companion object
}
