/*
 * Contract for recording a named event with optional JSON parameters.
 */
package unnamed

import org.json.JSONObject

interface EventLogger {
    fun log(eventName: String, eventParams: JSONObject?)
}
