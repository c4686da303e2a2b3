package unnamed

/**
 * @brief 校验结果汇总
 */
class RuleCheckResult(
    val result: RuleCheckOutcome,
    private val ruleModel: RuleNode,
    val isSuccess: Boolean,
    val needPostProcess: Boolean,
    val context: String?,
)
