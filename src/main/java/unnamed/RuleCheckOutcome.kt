/*
 * Holds the result of a rule check, with code defaulting to -1; toString prints every field,
 * including the private msg and error.
 */
package unnamed

import com.google.gson.JsonElement

class RuleCheckOutcome(
    val code: Int = -1,
    private val msg: String? = null,
    var ruleModel: RuleModel? = null,
    private val error: Throwable? = null,
    val result: JsonElement? = null,
) {
    override fun toString(): String {
        return "[code = $code, ruleModel=${ruleModel?.toString()}, msg = $msg, error = $error, result = $result]"
    }
}
