/*
 * Holds one space's strategy configuration and answers queries against it. load reads a JSON
 * payload into the constant pool handler, an API-to-strategy map, the parsed rules and keys, a
 * rule store and the hit conditions, then feeds the rules into a shared graph builder. The
 * constructor calls load once, and later calls overwrite fields with fresh data. getStrategyHits
 * runs the expanded hit conditions through matchesCondition, while diGraph, getStrategyDiGraph and
 * getRuleSet read what load built. If a load fails, the error goes to ErrorReporter, and fields
 * assigned before the failing step keep their new values.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * 某一空间的策略规则配置：解析规则、常量池与命中条件，并构建规则的条件图。
 * */
class StrategyRules(
    space: String,
    originData: JsonObject,
    parseModel: ParseMode
) {
    /**
     * Null until a payload carries strategy_map.rules; a later payload without that field keeps
     * the previous list.
     */
    var rules: List<Rule>? = null
        private set
    var keys: List<String>? = null
        private set
    /**
     * Maps an API id to strategy names; it is replaced only when the feature switch is on and
     * api_strategy_map exists.
     */
    private var apiStrategies: HashMap<Int, List<String>>? = null
    var constPool: JsonObject? = null
        private set
    /**
     * Created on the first load and reused afterwards, so parseMode fixes its kind for the
     * object's lifetime.
     */
    private var ruleStore: RuleStore? = null

    // 命中条件，按 策略 -> 规则 -> include/exclude 组织
    private var hitCondition: JsonObject? = null

    /**
     * Set by the global graph pass in load; afterwards it is true only if the last rule in the
     * list has conditions.
     */
    var isDiGraphReady = false
        private set
    /**
     * Becomes true only after every store rule set has been added to its graph without an
     * exception.
     */
    var isStoreParsed = false
        private set

    private val parseMode = parseModel

    // Rules规则默认特征
    var isRuleExecBreak = true
        private set
    var isStrategySelectBreak = true
        private set

    /**
     * One builder serves every load call; diGraph and getStrategyDiGraph both read from it.
     */
    private val diGraphBuilder = DiGraphBuilder()

    // 空间配置
    private val spaceConfig = TimonAppConfig.spaceConfig(space)

    /**
     * Placed after diGraphBuilder and spaceConfig because load reads them; Kotlin runs
     * initializers in declaration order, so moving this block higher would call load before they
     * are set.
     */
    init {
        load(space, originData)
    }

    /**
     * 检查给定的参数是否符合规则中定义的条件
     * @param rules 规则对象，由 JSON 数据转换而来
     * @param conditionType 条件类型，可以是 "include" 或者其它类型
     * @param params 参数的键值对
     * @return 如果参数匹配规则中定义的条件，则返回 true；否则返回 false
     * */
    private fun matchesCondition(rules: JsonObject?, conditionType: String, params: Map<String, *>): Boolean {
        // 取出指定的规则类型
        val conditionRules = rules?.getAsJsonObject(conditionType)

        // 检查是否存在 condition_re_map 字段
        val conditionRe = conditionRules?.getAsJsonObject("condition_re_map")
        // Two formats are handled: after expandHitConditions the object carries condition_re_map
        // with a lookup table per key; otherwise each key maps straight to an array of allowed
        // values.
        if (conditionRe != null) {
            // 如果条件映射为空，直接返回条件类型是否为 "include"
            if (conditionRe.entrySet().isEmpty()) {
                // With nothing to test, include passes and exclude fails.
                return conditionType == "include"
            }

            // The lookup uses a separate map for each key, so a value counts as a hit only under
            // its own key. A key present in params whose value is not in its map marks
            // the check as skipped.
            var skipped = false

            // 遍历每个条件规则
            conditionRules?.entrySet()?.forEach { entry ->
                // 如果参数中不存在当前规则的键，则跳过
                if (!params.containsKey(entry.key)) {
                    return@forEach
                }

                // 获取条件映射中对应的条件值
                val condVal = conditionRe.getAsJsonObject(entry.key)?.get(params[entry.key].toString())
                // The parameter value is compared by its toString text, so 1 and "1" both look up
                // "1"; a key whose value array was empty has no table and counts as a miss.
                val flag = condVal?.asJsonPrimitive?.asBoolean
                if (flag == true) {
                    return true
                } else skipped = true
            }

            // Reached only without a hit. Example: include with params {os: "x"} and table os ->
            // {a, b} gives false; if params lack every condition key, skipped stays false, so
            // include gives true and exclude false.
            return conditionType == "include" && !skipped
        } else {
            // 如果条件规则为空，直接返回条件类型是否为 "include"
            val entries = conditionRules?.entrySet()
            // A null rules object or a missing condition type leaves entries null, skips this
            // check and falls through to the final return with skipped false.
            if (entries != null && entries.isEmpty()) {
                return conditionType == "include"
            }

            // 遍历条件规则
            var skipped = false
            conditionRules?.entrySet()?.forEach { entry ->
                // 如果参数中不存在当前规则的键，则跳过
                if (!params.containsKey(entry.key)) {
                    return@forEach
                }

                // 获取当前规则对应的条件值
                val condVal = entry.value

                // 遍历对应的条件值，检查是否有匹配的条件
                condVal.asJsonArray?.forEach {
                    // 如果找到匹配的条件值，返回 true
                    if (it.asString == params[entry.key].toString()) {
                        return true
                    } else skipped = true
                }
            }

            // Same outcome as the table branch: include passes only when no key present in params
            // had a non-matching value.
            return conditionType == "include" && !skipped
        }
    }

    /**
     * 1、添加新的键值对到 hitConditions 对象中。
     * 2、遍历输入的 hitConditions 对象，对于每个匹配条件，构建一个新的 JsonObject 对象，
     * 其中包含了需要重新映射的参数值，并将其添加到条件值中。
     * @param hitConditions 命中条件
     * */
    private fun expandHitConditions(hitConditions: JsonObject) {
        // The levels are strategy, rule, condition type and key; each include or exclude object
        // gets a condition_re_map built from its key arrays. Example: {"os": ["a","b"]} adds
        // condition_re_map {"os": {"a": true, "b": true}}.
        hitConditions.entrySet()?.forEach { ruleName ->
            ruleName?.component2()?.asJsonObject?.entrySet()?.forEach { conditionName ->
                conditionName?.component2()?.asJsonObject?.entrySet()?.forEach { conditionValue ->
                    val conditionReMap = JsonObject()

                    conditionValue?.component2()?.asJsonObject?.entrySet()?.forEach { conditionValueContent ->
                        val keyReMap = JsonObject()
                        conditionValueContent?.component2()?.asJsonArray?.forEach { condVal ->
                            val condValPrime = condVal.asJsonPrimitive;
                            // 将值和布尔类型映射到该键的映射中，后续判断按照字典查询
                            keyReMap.addProperty(condValPrime?.asString, true)
                        }
                        // Keys with empty arrays get no table, so the later lookup finds nothing
                        // for them.
                        if (!keyReMap.entrySet().isEmpty()) {
                            conditionReMap.add(conditionValueContent.key, keyReMap)
                        }
                    }

                    // 将重新映射的参数值添加到条件值中
                    conditionValue?.component2()?.asJsonObject?.add("condition_re_map", conditionReMap)
                }
            }
        }
    }

    /**
     * 按命中条件筛选给定策略下的规则
     * @param strategy 策略名称
     * @param params 参数的键值对
     * @return 以策略名称为键、未命中规则名称列表为值的映射（include 未匹配或 exclude 已匹配）；
     *          没有命中条件时返回 null
     * */
    fun getStrategyHits(strategy: String, params: Map<String, *>): HashMap<String, ArrayList<String>>? {
        // When the latest payload had no is_hit_condition object, no filtering applies, and
        // callers see null rather than an empty list.
        if (hitCondition == null) return null

        val ruleCondHits = HashMap<String, ArrayList<String>>()
        val condHits = ArrayList<String>()
        // The strategy key is present even when nothing is listed, so an unknown strategy yields
        // an empty list.
        ruleCondHits[strategy] = condHits

        // 检查 hitConditions 中是否存在给定策略的命中条件
        hitCondition!!.getAsJsonObject(strategy)?.entrySet()?.forEach {
            val condName = it.key

            // A rule is listed when include fails and listed again when exclude matches, so one
            // name can appear twice.
            if (!matchesCondition(it.value.asJsonObject, "include", params)) {
                condHits.add(condName)
            }

            if (matchesCondition(it.value.asJsonObject, "exclude", params)) {
                condHits.add(condName)
            }
        }

        return ruleCondHits
    }

    /**
     * This is the global graph fed from rules in load; getStrategyDiGraph returns the per-name
     * graphs built for store rule sets.
     */
    val diGraph: DiGraph
        get() = diGraphBuilder.diGraph

    fun getStrategyDiGraph(strategy: String): DiGraph {
        return diGraphBuilder.getRuleDiGraph(strategy)
    }

    /**
     * Null before the store exists, which only happens if load failed before creating it.
     */
    fun getRuleSet(rulesName: String): RuleSet? {
        return ruleStore?.getRuleSet(rulesName)
    }

    /**
     * All steps run inside one runCatching, so a failure at any step skips the remaining steps and
     * is reported, while earlier assignments stay in place.
     */
    fun load(space: String, updateData: JsonObject) {
        runCatching {
            constPool = updateData.getAsJsonObject("const_pool")
            constPool?.let {
                if (TimonAppConfig.isNewConstPool()) {
                    ConstPoolHandler.loadIndexed(it)
                } else {
                    // 解析常值
                    ConstPoolHandler.load(it)
                }
            }
            val apiStrategiesTmp = updateData.getAsJsonArray("api_strategy_map");
            if (TimonAppConfig.isApiStrategyEnabled() && apiStrategiesTmp != null) {
                val apiStrategiesMapTmp = HashMap<Int, List<String>>()
                for (apiStrategyItem in apiStrategiesTmp) {
                    val apiStrategyItem = apiStrategyItem.asJsonObject
                    val strategies = apiStrategyItem.getAsJsonArray("strategies").map { it.asString }
                    val apiIds = apiStrategyItem.getAsJsonArray("api_ids")
                    // 存储
                    for (apiId in apiIds) {
                        // A later entry that lists the same API id overwrites the earlier strategy
                        // list.
                        apiStrategiesMapTmp[apiId.asInt] = strategies
                    }
                }
                apiStrategies = apiStrategiesMapTmp
            }
            val strategyMap = updateData.getAsJsonObject("strategy_map")
            val rulesOrigin = strategyMap?.get("rules");
            // 读取中断开关，缺省为 true
            runCatching {
                // A separate runCatching keeps a malformed flag from aborting the load; the flag
                // being read and any after it keep their previous values, while a missing flag
                // resets to true.
                isStrategySelectBreak = updateData.getAsJsonPrimitive("strategy_select_break")?.asBoolean ?: true
                isRuleExecBreak = updateData.getAsJsonPrimitive("rule_exec_break")?.asBoolean ?: true
            }
            rulesOrigin?.let {
                rules = RuleParser.parseRules(rulesOrigin)
            }

            if (ruleStore == null) {
                ruleStore = if (parseMode == ParseMode.PARSE_AT_STORE) {
                    ParsedRuleStore()
                } else LazyRuleStore()
            }
            ruleStore?.load(space, updateData)

            // Read from strategy_map like the rules, and assigned only when it is a JSON array.
            val keysOrigin = updateData.getAsJsonObject("strategy_map")?.get("keys")
            keysOrigin?.let {
                if (it is JsonArray) {
                    keys = LazyGsonHolder.gson.fromJson(
                        it,
                        StringListTypeToken().type
                    )
                }
            }

            // Replaced on every load that reaches this step, so a payload without this object
            // turns hit filtering off; expansion errors are printed and do not stop the graph
            // steps.
            hitCondition = updateData.getAsJsonObject("is_hit_condition")
            try {
                hitCondition?.let { expandHitConditions(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (spaceConfig.isDiGraphEnabled()) {
                if (TimonAppConfig.parseFeature.isEnabled()) {
                    // Counts only rules with conditions, giving descending priorities. Example:
                    // rules A (conditions), B (none) and C (conditions) give A Int.MAX_VALUE and C
                    // Int.MAX_VALUE - 1; B is skipped, and isDiGraphReady ends true because C has
                    // conditions.
                    var order = 0
                    rules?.forEach { rule ->
                        // 构建全局条件图
                        if (rule.conditions != null) {
                            isDiGraphReady = true
                            val overlayNode = buildConditionNode(rule.conditions)
                            diGraphBuilder.addRule(
                                overlayNode,
                                Int.MAX_VALUE - order,
                                rule.config?.asJsonObject,
                                rule,
                                diGraphBuilder.diGraph
                            )
                        }
                        // isDiGraphReady drops to false at each rule without conditions and rises
                        // again at the next rule with them.
                        order += if (rule.conditions == null) {
                            isDiGraphReady = false
                            0
                        } else 1
                    }
                }
            }

            // 为存储中的各规则集构建条件图
            if (spaceConfig.isStoreEnabled()) {
                if (TimonAppConfig.parseFeature.isEnabled()) {
                    // Only a parsed store exposes ruleSets; a lazy store gets no per-set graphs,
                    // and isStoreParsed stays false.
                    if (parseMode == ParseMode.PARSE_AT_STORE) {
                        (ruleStore as ParsedRuleStore?)?.ruleSets?.forEach { (space, ruleApp) ->
                            val diGraphWrap = diGraphBuilder.getRuleDiGraph(space)

                            ruleApp.rules?.forEach { ruleSet ->
                                val overlayNode = buildConditionNode(ruleSet.conditions)
                                // Priority comes from the config's value field; if it is absent,
                                // the !! throws, the outer runCatching reports the error and
                                // isStoreParsed is not set.
                                diGraphBuilder.addRule(
                                    overlayNode,
                                    ruleSet.config?.asJsonObject?.get("value")?.asInt!!,
                                    ruleSet.config?.asJsonObject,
                                    ruleSet,
                                    diGraphWrap
                                )
                            }
                        }
                        isStoreParsed = true
                    }
                }
            }
        }.onFailure {
            ErrorReporter.report(this, 302, it.localizedMessage, it)
        }
    }

    // Rules序列化操作
    override fun toString(): String {
        return try {
            val gson = LazyGsonHolder.gson;
            // Starts from the store's own text parsed as a JSON object, then adds the rules under
            // strategy_map plus keys and both break flags; any failure prints the trace and yields
            // an empty string.
            return gson.fromJson(ruleStore.toString(), JsonObject::class.java).apply {
                add("strategy_map", gson.toJsonTree(rules))
                add("keys", gson.toJsonTree(keys))
                add("strategy_select_break", gson.toJsonTree(isStrategySelectBreak))
                add("rule_exec_break", gson.toJsonTree(isRuleExecBreak))
            }.toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }
    }

    /**
     * The subclass keeps List<String> as its generic supertype, which Gson needs to deserialize
     * keys as a list of strings.
     */
    class StringListTypeToken : TypeToken<List<String>>()
}
