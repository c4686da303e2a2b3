/*
 * Parameter check tagged system_settings for codes 102003, 102004 and 102027. buildParams turns
 * the second raw argument into an extra_parameter_key map. isValid accepts that key when it is
 * empty or not in oaidKeys.
 */
package unnamed

import android.content.Context

object SystemSettingsRule : ParamCheck {
    private val oaidKeys =
        listOf("android_id", "pps_oaid")
    override fun isValid(context: Context, params: Map<String, Any?>?): Boolean {
        val key = params?.get("extra_parameter_key") as String
        return key.isEmpty() || !oaidKeys.contains(key)
    }

    override val codes = listOf(
        102003,
        102004,
        102027
    )

    override fun tag(): String = "system_settings"

    override fun buildParams(originParameters: Array<Any?>?): Set<Map<String, Any?>> {
        val result = mutableSetOf<Map<String, Any?>>()
        if (originParameters.isNullOrEmpty()) return result

        // 取第二个参数作为 key
        val key = (originParameters[1] as? String).orEmpty()
        result += mapOf("extra_parameter_key" to key)
        return result
    }
}
