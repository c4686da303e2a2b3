/*
 * Holds a server timestamp that Gson reads from the JSON field current_time; equality and hash
 * code depend only on that value.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Server timestamp
 */
@StabilityInferred(parameters = 1)
class ServerTime {
    @SerializedName("current_time")
    var currentTime: Long = 0
        /**
         * Only this class can assign it; Gson fills the backing field when deserializing.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServerTime) {
            return false
        }
        return currentTime == other.currentTime
    }

    override fun hashCode(): Int {
        return currentTime.hashCode()
    }

    override fun toString(): String {
        return "RspServerTime(serverTime=$currentTime)"
    }
}
