/*
 * Objects exposing a nullable JSON form, a name and an integer priority.
 */
package unnamed

import com.google.gson.JsonObject

interface JsonConvertible {
    fun toJsonObject(): JsonObject?
    fun name(): String
    fun priority(): Int
}
