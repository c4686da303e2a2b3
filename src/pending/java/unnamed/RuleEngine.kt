/*
 * Evaluates rule sets against a parameter map in two phases. validate merges the lookup functions
 * and asks the validator to pick strategy names. runRules then checks every rule from those
 * strategies and records the ones that match. Both phases write nanosecond timings into the same
 * Performance object.
 */
package unnamed

class RuleEngine(private val validator: RuleValidator) {

    /**
     * 执行规则并返回子规则结果列表（每条规则返回一个布尔结果）
     */
    fun runRules(
        params: Map<String, Any?>,
        selectedStrategy: List<String>,
        performance: Performance,
        extraFunctions: Map<String, LookupFunction>
    ): RuleResult {
        val start = System.nanoTime()
        // Rules read params and functions through this environment, which the configured wrapper
        // replaces when the flag is on.
        var env: Environment2 = TimedEnvironment(MapBackedEnvironment(), params, extraFunctions)
        if (ConfigFlags.isEnvironmentWrapEnabled()) {
            val wrapper = ConfigFlags.getEnvironmentWrapper()
            env = wrapper!!.wrap(env)
        }

        // Turning the list into a set means a rule listed under two selected strategies runs once,
        // and unknown strategy names add nothing.
        val rulesToRun = selectedStrategy.flatMap { strategyName ->
            validator.ruleSetMap[strategyName] ?: emptyList()
        }.toSet()

        val result = RuleResult(
            0,
            strategyName = selectedStrategy,
            performance = performance,
            params = params,
            enabled = true
        )

        for (rule in rulesToRun) {
            try {
                // Only an explicit true counts as a match; a thrown exception skips the rule and
                // the loop goes on.
                val check = rule.check(env) == true
                if (check) {
                    result.checkResults.add(RuleCheckOutcome(0, ruleModel = rule.ruleModel, result = rule.name))
                }
                // With stopOnMatch set, evaluation ends at the first matching rule in strategy
                // order.
                if (check && validator.stopOnMatch) {
                    break
                }
            } catch (e: Throwable) {
                // 单条规则的异常被忽略
            }
        }

        // The clock starts at the top of runRules, so this excludes the selection time that
        // validate records.
        performance.execRulesCost = System.nanoTime() - start
        return result
    }

    /**
     * 仅选择策略（预选阶段）
     */
    fun selectRuleSets(
        params: Map<String, Any?>,
        needBreak: Boolean,
        extraFunctions: Map<String, LookupFunction>
    ): List<String> {
        return validator.matchRuleSets(params, validator.needBreak, extraFunctions)
    }

    /**
     * 便捷方法：执行验证流程（包装上面两个步骤）
     */
    fun validate(
        params: Map<String, Any?>,
        functions: Map<String, LookupFunction>
    ): RuleResult {
        val start = System.nanoTime()
        val performance = Performance()

        // 合并默认函数与传入函数
        val lookup = if (functions.isNotEmpty()) {
            // Defaults are added last, so when a name appears in both maps the default function
            // replaces the caller's.
            val m = HashMap<String, LookupFunction>()
            m.putAll(functions)
            m.putAll(FunctionRegistry.instance.defaultFunctions)
            m
        } else FunctionRegistry.instance.defaultFunctions

        val selected = selectRuleSets(params, validator.needBreak, lookup)
        performance.selectStrategyCost = System.nanoTime() - start

        // An empty selection returns early with code 309, and no rules run.
        if (selected.isEmpty()) {
            return RuleResult(309, "ruleSetArray is empty", performance = performance, enabled = true)
        }
        return runRules(params, selected, performance, lookup)
    }
}
