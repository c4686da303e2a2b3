/*
 * Rule with priority 700 and mode "out" whose evaluate returns true only when the left value's
 * string form is missing from the right value, which is parsed as a JSON list of strings.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ContainsJsonListRule : Rule() {

    override val priority: Int
        get() = 700

    override val mode: String
        get() = "out"

    override fun evaluate(leftParam: Any?, rightParam: Any?):Any? {
        val type = object : TypeToken<List<String?>?>() {}.type
        val jsonArray: List<String> = GsonProvider.gson.fromJson(rightParam.toString(), type)
        return !jsonArray.contains(leftParam.toString())
    }
}
