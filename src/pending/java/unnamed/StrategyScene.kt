/*
 * Builds and holds one space's strategy configuration from a JSON object; the init block runs
 * update, which is also the entry point for later refreshes. update fills the constant pool, an
 * API-to-strategy map, the parsed strategy node list, a rule store, the known keys and the
 * hit-condition tree, and then, when enabled, adds trees to directed graphs. buildHitConditions
 * writes condition_re_map lookups into the hit-condition JSON, and matchCondition reads them so
 * that filterStrategyRules can list rules to drop. A failure inside update is reported, not
 * thrown. toString rebuilds JSON text from the rule store's text plus the node list, keys and
 * break flags.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class StrategyScene(space: String, originData: JsonObject, private val parseModel: ParseModel) {

    /**
     * The subclass captures the List<String> type argument so Gson can turn the keys array into a
     * typed list.
     */
    class StringListTypeToken : TypeToken<List<String>>() {

    }

    var strategyList: List<RuleNode>? = null  // 策略列表
        private set

    var keys: List<String>? = null
        private set

    /**
     * Maps each API id to the strategy names listed beside it. It is replaced only when the
     * feature flag is on and the array is present, so otherwise an earlier map stays.
     */
    private var apiStrategyMap: HashMap<Int, List<String>>? = null

    var constPool: JsonObject? = null  // 共享常量池
        private set

    private var ruleStore: RuleStore? = null  // 规则集合

    private var hitCondition: JsonObject? = null  // 命中条件

    /**
     * This reflects only the last node seen in the hit-graph loop, because a node without items
     * resets it to false.
     */
    private var hasHitGraph = false

    private var storeGraphBuilt = false

    private var ruleExecBreak = true

    private var strategySelectBreak = true

    private val diGraphBuilder = DiGraphBuilder()

    /**
     * Declared before the init block, so this and diGraphBuilder are already set when update first
     * runs.
     */
    private val spaceConfig = ConfigFlags.getSpaceConfig(space)

    init {
        update(space, originData)
    }

    /**
     * Returns true on the first param value that is listed for its key. Otherwise it returns true
     * only for "include" when no checked value failed. Example: with include {city:[A,B]}, city=A
     * gives true, city=C gives false, and params without city give true. A null or missing
     * condition gives true for include and false for exclude.
     */
    private fun matchCondition(rules: JsonObject?, conditionType: String, params: Map<String, Any?>): Boolean {
        var hasUnmatchedParams = false
        val condition = rules?.getAsJsonObject(conditionType)
        val conditionReMap = condition?.getAsJsonObject("condition_re_map")
        if (conditionReMap != null) {
            // The map is added even when empty, because buildHitConditions skips keys whose value
            // arrays are empty.
            if (conditionReMap.entrySet().isEmpty()) return conditionType == "include"

            // The loop walks condition's own keys, so the added condition_re_map entry is also one
            // of them and is checked only if params has a key of that name.
            for ((key, _) in condition.entrySet()) {
                if (!params.containsKey(key)) {
                    continue
                }

                // A null parameter is looked up as the text "null". The map holds a map for each
                // key, so a value matches only under the key it is listed under.
                val matchedKey = conditionReMap.getAsJsonObject(key)?.get(params[key].toString())?.asJsonPrimitive
                if (matchedKey != null && matchedKey.asBoolean) {
                    return true
                }
                hasUnmatchedParams = true
            }

            // Handle unmatched parameters
            return conditionType == "include" && !hasUnmatchedParams
        } else {
            if (condition?.entrySet()?.isEmpty() == true) return conditionType == "include"
            for ((key, value) in condition?.entrySet() ?: emptyList()) {
                if (!params.containsKey(key)) {
                    continue
                }
                // This branch handles condition objects that never got a condition_re_map, for
                // example because buildHitConditions threw first. Values are compared as strings.
                val conditionArray = value.asJsonArray ?: continue

                for (condition in conditionArray) {
                    if (condition.asString == params[key].toString()) {
                        return true
                    }
                    hasUnmatchedParams = true
                }
            }
            // Handle unmatched parameters
            return conditionType == "include" && !hasUnmatchedParams
        }
    }

    /// 构建命中条件树
    private fun buildHitConditions(hitCondition: JsonObject) {
        // Expected shape is strategy → rule → include/exclude → param key → value array. Each
        // include/exclude object gets a condition_re_map of its values by key, added in place so
        // matchCondition can use it.
        hitCondition.entrySet()?.forEach { (strategy, keyTypeReMap) ->
            keyTypeReMap?.asJsonObject?.entrySet()?.forEach { (key, typeReMap) ->
                typeReMap?.asJsonObject?.entrySet()?.forEach { (type, u) ->
                    val conditionReMap = JsonObject()
                    // Each value becomes a property set to true, so a lookup tests membership.
                    // Duplicate values collapse into one property.
                    u?.asJsonObject?.entrySet()?.forEach { (k, typeArray) ->
                        val keyReMap = JsonObject()
                        typeArray.asJsonArray?.forEach {
                            keyReMap.addProperty(it.asJsonPrimitive.asString, true)
                        }
                        if (!keyReMap.entrySet().isEmpty()) {
                            conditionReMap.add(k, keyReMap)
                        }
                    }
                    // The lookup is added to u itself, so the object held in hitCondition is
                    // changed in place.
                    u?.asJsonObject?.add("condition_re_map", conditionReMap)
                }
            }
        }
    }

    fun isRuleExecBreak(): Boolean {
        return ruleExecBreak
    }

    // 筛选出不满足命中条件的规则
    fun filterStrategyRules(strategy: String, params: Map<String, Any?>): HashMap<String, ArrayList<String>>? {
        // Returns null when the last update carried no is_hit_condition. An unknown strategy gives
        // a map with an empty list.
        if (hitCondition == null) return null
        val result = HashMap<String, ArrayList<String>>() // 用于存放结果的HashMap
        val rulesArray = ArrayList<String>() // 用于存放包含列表和排除列表的数组
        result[strategy] = rulesArray // 将策略和数组关联起来

        // A rule that fails include and also matches exclude is added twice.
        hitCondition!!.getAsJsonObject(strategy)?.entrySet()?.forEach { (rule, condition) ->
            if (!matchCondition(condition.asJsonObject, "include", params)) {
                rulesArray.add(rule)
            }
            if (matchCondition(condition.asJsonObject, "exclude", params)) {
                rulesArray.add(rule)
            }
        }
        return result
    }

    fun getDiGraph(): EventCollector {
        return diGraphBuilder.diGraph
    }

    fun getRuleDiGraph(strategy: String): EventCollector {
        return diGraphBuilder.getRuleDiGraph(strategy)
    }

    fun getRule(rulesName: String): Rule? {
        return ruleStore?.getRule(rulesName)
    }

    fun isHasHitGraph(): Boolean {
        return hasHitGraph
    }

    fun isStoreGraphBuilt(): Boolean {
        return storeGraphBuilt
    }

    fun isStrategySelectBreak(): Boolean {
        return strategySelectBreak
    }

    fun update(space: String, updateData: JsonObject) {
        // Steps run in order inside runCatching. The first exception skips the steps after it, but
        // keeps what earlier steps already changed.
        runCatching {
            // 构建采集常量池
            updateData.getAsJsonObject("const_pool").also { constPool = it }?.let {
                // 策略常量池构建
                if (ConfigFlags.hasConstPool()) {
                    // 更新
                    ConstPoolManager.update(it)
                } else {
                    // 初始化
                    ConstPoolManager.build(it)
                }

            }

            // 构建接口与策略的映射
            val apiStrategies = updateData.getAsJsonArray("api_strategy_map")
            if (ConfigFlags.isApiStrategyEnabled() && apiStrategies != null) {
                val map = HashMap<Int, List<String>>()
                apiStrategies.forEach {
                    it.asJsonObject.let { jso ->
                        val strategies =
                            jso.getAsJsonArray("strategies").map { ele -> ele.asString }
                        jso.getAsJsonArray("api_ids").forEach {
                            // Every API id in one entry shares the same strategies list. A later
                            // entry with the same id overwrites the earlier one.
                            map[it.asInt] = strategies
                        }
                    }
                }
                apiStrategyMap = map
            }


            // 构建树
            updateData.getAsJsonObject("strategy_map")?.get("rules").also {
                // 捕获移除
                try {
                    // If either field is present but not a primitive, the swallowed exception
                    // leaves the earlier flag values. The flags are read even when rules is
                    // absent.
                    strategySelectBreak =
                        updateData.getAsJsonPrimitive("strategy_select_break")?.asBoolean ?: true
                    ruleExecBreak =
                        updateData.getAsJsonPrimitive("rule_exec_break")?.asBoolean ?: true
                } catch (_: Throwable) {
                }


                if (it != null) {
                    // The list is replaced only when rules is present; otherwise the earlier list
                    // stays.
                    strategyList = NodeParser.parseNodeList(it)
                }
            }

            // 初始化规则集合
            if (ruleStore == null) {
                // The store type is fixed on the first update by parseModel. Later updates reuse
                // the same instance.
                ruleStore =
                    if (parseModel == ParseModel.PARSE_AT_STORE) StoreRuleStore() else LazyRuleStore()
            }

            // 构建规则集合
            ruleStore?.update(space, updateData)

            // 同步当前存在的键
            updateData.getAsJsonObject("strategy_map")?.get("keys")?.also { keys_ ->
                if (keys_ != null) {
                    // Keys are replaced only by an array; any other JSON type leaves the earlier
                    // list.
                    if (keys_ is JsonArray) {
                        keys = StrategyStore.gson.fromJson(
                            keys_,
                            StringListTypeToken().type
                        )
                    }
                }
            }

            // 构建命中条件树
            updateData.getAsJsonObject("is_hit_condition").also {
                // Assigned even when null, so an update without is_hit_condition clears the
                // earlier conditions and filterStrategyRules returns null.
                hitCondition = it
                if (it != null) {
                    try {
                        buildHitConditions(it)
                    } catch (e: Exception) {
                        // A failure here is printed and does not stop update. The conditions
                        // already rewritten keep condition_re_map, and the rest use the array
                        // branch of matchCondition.
                        e.printStackTrace()
                    }
                }
            }

            if (spaceConfig.isHitGraphEnabled()) {
                // 命中图的构建需要配置成允许
                if (ConfigFlags.isGraphBuildEnabled()) {
                    strategyList?.also {
                        // Weight counts only nodes with items. Example: nodes [items, none, items]
                        // get Int.MAX_VALUE and Int.MAX_VALUE - 1, so earlier nodes get the higher
                        // weight.
                        var weight = 0
                        for (node in it) {
                            val items = node.items
                            if (items != null) {
                                hasHitGraph = true
                                diGraphBuilder.addTree(
                                    CommandTreeBuilder.buildTree(
                                        items
                                    ),
                                    Int.MAX_VALUE - weight,
                                    node.getMeta()?.asJsonObject,
                                    node,
                                    diGraphBuilder.diGraph
                                )
                            }
                            if (node.items == null) {
                                hasHitGraph = false
                                continue
                            }
                            weight++
                        }
                    }
                }
            }

            if (spaceConfig.isStoreGraphEnabled()) {
                // 采集图的构建需要配置成允许
                if (ConfigFlags.isGraphBuildEnabled()) {
                    if (parseModel == ParseModel.PARSE_AT_STORE) {
                        // Under PARSE_AT_STORE, the store created above is a StoreRuleStore, so
                        // the cast matches.
                        val rules = (ruleStore as StoreRuleStore?)?.getRuleMap()

                        rules?.forEach { (key, value) ->
                            val diGraph: EventCollector = diGraphBuilder.getRuleDiGraph(key)
                            // Each node's meta "value" is its weight. A missing value throws,
                            // which ends update before storeGraphBuilt is set, and the failure is
                            // reported.
                            value.getNodes()?.forEach { node ->
                                diGraphBuilder.addTree(
                                    CommandTreeBuilder.buildTree(
                                        node.items
                                    ), node.getMeta()?.asJsonObject?.get("value")?.asInt!!,
                                    node.getMeta()?.asJsonObject,
                                    node,
                                    diGraph
                                )
                            }
                        }

                        storeGraphBuilt = true
                    }
                }
            }
        }.exceptionOrNull()?.let {
            // Failures are handed to ErrorReporter with this scene, the code 302 and the exception
            // message.
            ErrorReporter.report(
                this,
                302,
                it.localizedMessage,
                it
            )
        }
    }

    override fun toString(): String {
        try {
            // The rule store's text must parse as a JSON object. Otherwise the catch below prints
            // the error and returns an empty string.
            val data = ruleStore.toString()
            val origin = StrategyStore.gson.fromJson(data, JsonObject::class.java)
            // strategy_map is written as the serialized node list, not in the shape with rules and
            // keys that update reads.
            origin.add("strategy_map", StrategyStore.gson.toJsonTree(strategyList))
            origin.add("keys", StrategyStore.gson.toJsonTree(keys))
            origin.add(
                "strategy_select_break",
                StrategyStore.gson.toJsonTree(strategySelectBreak)
            )
            origin.add(
                "rule_exec_break",
                StrategyStore.gson.toJsonTree(ruleExecBreak)
            )
            return origin.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            return ""
        }
    }
}
