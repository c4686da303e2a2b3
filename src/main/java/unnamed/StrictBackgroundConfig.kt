/*
 * Configuration read through Gson's @SerializedName keys: an enable flag that defaults to false
 * and two integer thresholds for entering background and cold launch, which default to 15000 and
 * 20000. Two configs are equal when all three values match, and their hash codes then match too.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class StrictBackgroundConfig(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("enter_background_duration_threshold")
    private val enterBackgroundDurationThreshold: Int = 15000,
    @SerializedName("cold_launch_duration_threshold")
    private val coldLaunchDurationThreshold: Int = 20000
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrictBackgroundConfig) return false

        val oz = other

        if (enable != oz.enable) return false
        if (enterBackgroundDurationThreshold != oz.enterBackgroundDurationThreshold) return false
        if (coldLaunchDurationThreshold != oz.coldLaunchDurationThreshold) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for the flag and then mixes in each threshold by multiplying by 31.
        // With the defaults this gives (0*31+15000)*31+20000 = 485000.
        var result = if (enable) 1 else 0
        result = 31 * result + enterBackgroundDurationThreshold
        result = 31 * result + coldLaunchDurationThreshold
        return result
    }

    override fun toString(): String {
        return "StrictBackgroundScene(enable=$enable, enterBackgroundDurationThreshold=$enterBackgroundDurationThreshold, coldLaunchDurationThreshold=$coldLaunchDurationThreshold)"
    }
}
