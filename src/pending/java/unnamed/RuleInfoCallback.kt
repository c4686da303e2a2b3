/*
 * A single-method functional interface, so a lambda can act as the callback that receives a
 * RuleInfo.
 */
package unnamed

import com.bytedance.helios.api.config.RuleInfo

fun interface RuleInfoCallback {
    fun onRuleInfo(ruleInfo: RuleInfo)
}
