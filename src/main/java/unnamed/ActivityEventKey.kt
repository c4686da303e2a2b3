/*
 * Identifies an activity paired with one lifecycle event, so that the pair can serve as a key in a
 * map or set.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Lifecycle

class ActivityEventKey(activity: Activity, @JvmField var event: Lifecycle.Event) {
    @JvmField
    val activityName: String = activity.toString()
    @JvmField
    var activityClassName: String = activity.javaClass.name
    @JvmField
    var activityHash: Int = activity.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is ActivityEventKey) {
            return false
        }
        return TextUtils.equals(activityName, other.activityName) && event == other.event
    }

    override fun hashCode(): Int {
        // Hashes the same "name/event" text that equals compares, so equal keys always get equal
        // hashes.
        return toString().hashCode()
    }


    override fun toString(): String {
        return "$activityName/$event"
    }
}
