/*
 * Declares one callback that reports a named service event with three optional JSON payloads.
 */
package unnamed

import org.json.JSONObject

interface EventMonitor {
    fun monitorEvent(
        serviceName: String,
        category: JSONObject? = null,
        logExtra: JSONObject? = null,
        metric: JSONObject? = null
    )
}
