package unnamed

import org.json.JSONObject

/**
 * Handles API calls whose parameters are given as a JSON object.
 */
interface JsonParamHandler {

    /**
     * Method to handle JsonParams.
     *
     *
     * @param params Parameters of the call, may be null
     * @param callContext call context
     */
    fun handle(params: JSONObject?, callContext: CallContext)
}
