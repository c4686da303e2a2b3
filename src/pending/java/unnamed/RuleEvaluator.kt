/*
 * Evaluates a tree of rules. A node's expression runs through a CEL transform, an item runner or a
 * direct expression run, and on success its children are evaluated in order. For nodes with
 * frequency control, it then counts stored timestamps under a key built from the rule and the
 * environment. It also prunes records that fall outside the node's interval.
 */
package unnamed

import android.text.TextUtils

/**
 * 规则检查器：执行规则表达式及其子规则，并对频率控制类规则统计触发记录
 */
class RuleEvaluator(private val env: Environment2) :
    RuleChecker<RuleNode, RuleCheckResult> {

    private fun evaluateRule(
        env: Environment2,
        runner: RuleRunner,
        rule: RuleNode,
        params: Map<String, Any>
    ): RuleCheckResult {
        // This default result stands when the expression is empty, and then shouldExecute stays
        // false.
        var ruleResult = RuleCheckOutcome(code = 201, msg = "cel expression is empty.")

        val children = mutableListOf<RuleCheckResult>()

        var shouldExecuteChildren = false

        if (!TextUtils.isEmpty(rule.expression)) {

            // The CEL path needs both the flag and a transform. Otherwise non-empty items go to
            // runItems, and anything else runs the bare expression.
            val result = if (ConfigFlags.isCelEnabled() && rule.transform != null) {
                // 走CEL引擎
                CelTransformer.transform(
                    rule.transform!!,
                    env,
                )
            } else {
                if (ConfigFlags.isExtraEnabled()) {
                    rule.extraConfig
                }
                if (!rule.items.isNullOrEmpty()) {
                    // 走items执行引擎
                    runner.runItems(rule.items!!, env, rule.expression!!)
                } else {
                    // 直接执行表达式
                    runner.runExpression(rule.expression!!, env)
                }
            }

            ruleResult = toCheckResult(result, rule)

            // Children run only after the parent succeeds.
            shouldExecuteChildren = isSuccess(result)
            if (shouldExecuteChildren) {
                rule.children?.let { childRules ->
                    for (child in childRules) {
                        // The children share the same env and runner. Each successful child
                        // replaces ruleResult, so the last success wins, and the first failing
                        // child stops the loop.
                        val childResult = evaluateRule(env, runner, child, params)
                        children.add(childResult)
                        if (childResult.isSuccess()) {
                            // 得到最后一个成功的子节点结果，如果不满足条件则中断遍历
                            ruleResult = childResult.result

                        } else {
                            break
                        }
                    }
                }
            }
        }

        var shouldExecute = shouldExecuteChildren
        var cacheKey: String? = null
        var isPass = false
        if (shouldExecute) {
            // Only checker types 0 and 1 get a cache key and frequency counting.
            if (rule.checkerType == 1 || rule.checkerType == 0) {
                // 频率控制
                cacheKey = buildCacheKey(env, rule)

                var records = FrequencyRecordStore.getRecords(cacheKey)// 这里得到的是纳秒时间戳
                // records按插入顺序排列，新的在后面
                var lastIndex = records?.let { it.size - 1 } ?: -1
                // A limit of 0 marks the rule to execute without regard to the records.
                shouldExecute = rule.checkerLimit != null && rule.checkerLimit == 0
                // 向前遍历, 当触发的间隔大于了配置时间间隔时，停止遍历
                val stamp = System.nanoTime() - rule.checkerInterval!! * 1_000_000_000

                // This counts records from the newest backwards while they are no older than the
                // interval, and stops once the count reaches checkerLimit. For example, with limit
                // 3, a 60 s interval and records at now-100 s, now-50 s and now-10 s, the count is
                // 2, the loop stops at now-100 s, and shouldExecute stays false.
                var index = 0
                while (lastIndex >= 0) {
                    val it = records!![lastIndex]
                    if (it < stamp) {
                        break
                    }

                    index++
                    if (index >= rule.checkerLimit!!) {
                        shouldExecute = true
                        break
                    } else {
                        lastIndex--
                    }
                }

                // 删除超出时间间隔的记录
                if (index < (records?.size ?: 0)) {
                    // Only the newest index records are kept. In the example above, subList(1, 3)
                    // keeps the two recent records, and an index of 0 empties the list.
                    records = if (index > 0) {
                        records?.subList((records?.size ?: 0) - index, records?.size ?: 0)
                    } else {
                        emptyList()
                    }
                    // An empty result removes the key, and any other result is written back.
                    if (records!!.isEmpty()) {
                        FrequencyRecordStore.removeRecords(cacheKey)
                    } else {
                        FrequencyRecordStore.putRecords(cacheKey, records)
                    }
                }

                // isPass is true whenever the frequency branch ran, whether or not the limit was
                // reached.
                isPass = true
            }
        }

        // This also applies when ruleResult came from a child, whose ruleModel is then replaced by
        // this node.
        ruleResult.apply {
            ruleModel = rule
        }

        return RuleCheckResult(ruleResult, rule, shouldExecute, isPass, cacheKey)
    }

    private fun buildCacheKey(env: Environment2, rule: RuleNode): String {
        // The map key order for CacheKeyBuilder is fixed as space, strategy, policy, then each
        // control param. A control param with one of these names overwrites that entry's value.
        val objectObject = mutableMapOf<String, String?>(
            "space" to rule.space, "strategy" to rule.strategy, "policy" to rule.policy
        )
        val controlParams = mutableListOf("space", "strategy", "policy")

        // Add controlParams keys to objectObject
        rule.controlParams?.forEach {
            // The param's value comes from the environment, stored as its string form.
            objectObject[it] = env.resolve(it).toString()
            controlParams.add(it)
        }

        return CacheKeyBuilder.build(objectObject, controlParams)
    }

    override fun evaluate(rule: RuleNode, params: Map<String, Any>): RuleCheckResult {
        // A runner is fetched for each top-level call and shared by the whole recursion.
        val runner = ConfigFlags.defaultRunner()
        return evaluateRule(this.env, runner, rule, params)
    }
}
