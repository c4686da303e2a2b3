/*
 * Holds a Gson-mapped cold-launch setting with an on/off flag and a duration threshold defaulting
 * to 30000. Equality and hashing use both values.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ColdLaunchScene (
    @SerializedName("enable") private val enable: Boolean = false,
    @SerializedName("cold_launch_duration_threshold") private val coldLaunchDurationThreshold: Int = 30000
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColdLaunchScene ) return false

        if (enable != other.enable) return false
        if (coldLaunchDurationThreshold != other.coldLaunchDurationThreshold) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the flag as 1 or 0 and then folds in the threshold; enabled with
        // 30000 gives 31 * 1 + 30000 = 30031.
        var result = if (enable) 1 else 0
        result = 31 * result + coldLaunchDurationThreshold
        return result
    }

    override fun toString(): String {
        return "ColdLaunchScene(enable=$enable, coldLaunchDurationThreshold=$coldLaunchDurationThreshold)"
    }

}
