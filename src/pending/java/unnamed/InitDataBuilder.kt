/*
 * Wraps the given init data together with SDK version details in a JSON object and returns it
 * under a single map key.
 */
package unnamed

import org.json.JSONObject
import unnamed.SafeJsonUtils.safePut

object InitDataBuilder {
    fun buildInitData(initData: JSONObject?): Map<String, Any?> {
        val initProps = JSONObject()
        initProps.safePut("cj_data", initData)
        initProps.safePut("cj_sdk_version", ViewUtils.getSdkVersion())
        initProps.safePut("cj_version", 1)
        return mapOf("cj_initial_props" to initProps)
    }
}
