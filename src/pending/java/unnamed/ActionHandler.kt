/*
 * Contract for processing ActionData; implementations may throw JSONException.
 */
package unnamed

import org.json.JSONException

interface ActionHandler {
    @Throws(JSONException::class)
    fun handleAction(actionData: ActionData)
}
