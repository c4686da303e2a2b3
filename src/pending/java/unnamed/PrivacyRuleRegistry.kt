/*
 * Forwards each rule info to every registered rule in list order; only the default rule is
 * registered.
 */
package unnamed

import com.bytedance.helios.api.config.RuleInfo

object PrivacyRuleRegistry {
    private val rules: List<PrivacyRule> = listOf(PrivacyRules.defaultRule)

    @JvmStatic
    fun applyRule(ruleInfo: RuleInfo) {
        rules.forEach { rule -> rule.applyRule(ruleInfo) }
    }
}
