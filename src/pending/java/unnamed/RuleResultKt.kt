/*
 * Converts a RuleCheck into a CheckResult, passing the rule's result only on success.
 */
package unnamed

inline fun RuleCheck.isSuccess(): Boolean = code == 0 && success == true

/// 转化为执行结果
fun RuleCheck.toRuleExecuteResult(ruleModel: RuleModel) = CheckResult(
    code = code,
    msg = msg,
    data = if (isSuccess()) ruleModel.result else null,
    error = error,
)
