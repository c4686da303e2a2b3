/*
 * Event carrying a message string and a nullable JSON object.
 */
package unnamed

import org.json.JSONObject

class JsonPayload : MvpEvent() {

    var message: String = ""
        private set

    var json: JSONObject? = null
        private set
}
