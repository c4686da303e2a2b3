/*
 * A NamedElapsedTime that also carries a restored-state flag and an optional Intent, both private.
 */
package unnamed

import android.content.Intent

class RestoredStateEvent(
    name: String,
    elapsedUptimeMillis: Long,
    private val restoredState: Boolean,
    private val intent: Intent?
) : NamedElapsedTime(name, elapsedUptimeMillis) {
}
