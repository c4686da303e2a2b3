/*
 * Runs rule-based decisions for a named source in two steps: it picks the strategies that match
 * the params, then runs the rules of those strategies and returns one RuleResult. execute wraps
 * runRules with tracing and monitoring. runRules checks engine state, may hand off to a hardcoded
 * selector, and otherwise calls queryStrategies and then runStrategies. Strategies are picked from
 * a per-source cache, by running the source's strategy-map rules, or by walking the strategy
 * DiGraph; rules run either through per-strategy rule graphs or through RuleExecutor. Shared state
 * is read from StrategyStore, Environment2 and the cache manager.
 */
package unnamed

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Rule execution engine — orchestrates the full pipeline of
 * strategy loading, querying, and rule execution.
 */
object RuleEngine2 {

    /**
     * Selects the strategies of the source and runs their rules.
     */
    private fun runRules(
        source: String?,
        params: Map<String, *>,
        functions: Map<String, RuleFunction2> = emptyMap(),
    ): RuleResult {
        // The outer try turns any throwable, including one from the guards below, into a 305
        // result with the exception attached, so callers get a result and not an exception.
        try {
            // The order of the guards decides which code a caller sees: a disabled engine (311) is
            // reported before a null source (307).
            if (!Environment2.isRulerEnabled()) {
                return RuleResult(311, "ruler engine is un enable")
            }
            if (source == null) {
                return RuleResult(307, "strategySetName is empty")
            }

            // Hardcoded strategy path
            if (Environment2.isHardcodeEnabled() && Environment2.getRuleSelector(source) != null) {
                val strategy = StrategyStore.findStrategy(source)
                if (strategy?.strategyList.isNullOrEmpty()) {
                    Log.d("ruler.debug", "select by hardcode source = $source , params = $params")
                    // The non-null assertion relies on getRuleSelector returning the same non-null
                    // selector it returned in the check above.
                    return Environment2.getRuleSelector(source)!!.validate(params, functions)
                }
            }

            // Code 311 is reused here, so only the message separates an unfinished initialization
            // from a disabled engine.
            if (!Environment2.isInitFinished()) {
                return RuleResult(311, "ruler engine's  initialization is not finished")
            }
            if (!StrategyStore.isInitialized()) {
                return RuleResult(314, "strategy is not load")
            }

            // Select the strategies, then run their rules
            val strategyResult = queryStrategies(source, params, functions)
            // A failed selection, such as 309 when no strategy matched, is passed on with its code
            // and message. Its timing, cache and graph figures and useFFF are copied so that
            // monitoring still sees the cost of selection.
            if (strategyResult.code != 0) {
                return RuleResult(strategyResult.code, strategyResult.msg).also {
                    it.performance.totalTime = strategyResult.performance.totalTime
                    it.performance.cacheHit = strategyResult.performance.cacheHit
                    it.performance.hitGraph = strategyResult.performance.hitGraph
                    it.useFFF = strategyResult.useFFF
                }
            }

            val strategyArray = strategyResult.strategyNames
            // This inner try covers only rule execution; it builds the same 305 result and log
            // entry as the outer catch.
            return try {
                // runStrategies sets the strategy and rule times itself. totalTime comes from
                // selection, so it is the duration measured in queryStrategiesWithCacheFlag.
                runStrategies(source, strategyArray, params, functions).also {
                    it.performance.totalTime = strategyResult.performance.totalTime
                    it.performance.cacheHit = strategyResult.performance.cacheHit
                    it.performance.hitGraph = strategyResult.performance.hitGraph
                    it.useFFF = strategyResult.useFFF
                }
            } catch (e: Throwable) {
                // The failure is logged only when a log config is present; otherwise it is
                // reported only through the returned result.
                Environment2.getLogConfig()?.log(Log.WARN) {
                    msg("[${this::class.java.simpleName}]code:305  msg:${e.localizedMessage}")
                    throwable(e)
                }
                RuleResult(305, e.localizedMessage, throwable = e)
            }
        } catch (t: Throwable) {
            Environment2.getLogConfig()?.log(Log.WARN) {
                msg("[${this::class.java.simpleName}]code:305  msg:${t.localizedMessage}")
                throwable(t)
            }
            return RuleResult(305, t.localizedMessage, throwable = t)
        }
    }

    /**
     * Run a set of strategies using DiGraph when possible,
     * otherwise fallback to per-rule execution.
     */
    private fun runStrategies(
        source: String,
        strategyNames: List<String>?,
        params: Map<String, *>,
        functions: Map<String, RuleFunction2>,
    ): RuleResult {
        // Returns 308 when the source has no strategy wrapper, and 309 when the name list is empty
        // or its first element is null.
        val strategyWrapper = StrategyStore.findStrategy(source)
        if (strategyWrapper == null) {
            return RuleResult(308, "strategyScene is empty")
        }
        if (strategyNames.isNullOrEmpty() || strategyNames.first() == null) {
            return RuleResult(309, "ruleSetArray is empty")
        }
        val config = Environment2.getStrategyFlags(source)
        // The graph path needs all three flags: direct execution enabled for the source, graphs
        // enabled for the engine, and a built graph in the wrapper.
        if (config.directEnabled && Environment2.engineFlags.isGraphEnabled() && strategyWrapper.isStoreGraphBuilt()) {
            // Direct strategy graph execution
            val collector = ResultCollector()
            // The LinkedHashSet drops outputs repeated across strategies and keeps first-seen
            // order: strategy A giving [x, y] and B giving [y, z] yield [x, y, z].
            val outputs = LinkedHashSet<Any>()
            for (strategyName in strategyNames) {
                // One collector is shared by every strategy's graph run, so collector.result
                // gathers the extras of all of them.
                val rulesGraph = strategyWrapper.ruleDiGraph(strategyName)
                outputs.addAll(
                    rulesGraph.execute(
                        params as Map<String, Any>?,
                        collector,
                        strategyWrapper.isRuleExecBreak,
                        functions,
                    ),
                )
            }
            return RuleResult(0, outputs = outputs.toList()).also {
                it.strategyNames = strategyNames
                it.extra = collector.result
                it.cacheEnabled = config.cacheEnabled
                it.fastPath = true
            }
        } else {
            // Fallback: per-rule execution
            val rulesTime = System.nanoTime()
            // Rules shared by several strategies are added once, in the order they first appear.
            val rulesList = LinkedHashSet<Rule2>()
            var filterTime = 0L
            // When the blacklist flag is on, each strategy drops the rules named in its entry from
            // filterStrategyRules. A null filter map or a missing entry keeps every rule, and the
            // time spent filtering is summed into filterTime.
            if (Environment2.engineFlags.isBlacklistEnabled()) {
                // 熔断策略
                for (arrayElement in strategyNames) {
                    val findHitGraph = StrategyStore.findHitGraph(source, arrayElement)
                    val startTime = System.nanoTime()
                    val filterSemantics = StrategyStore.findStrategy(source)?.filterStrategyRules(arrayElement, params)
                    filterTime += (System.nanoTime() - startTime)
                    if (findHitGraph?.rules != null) {
                        // For example, hit rules [r1, r2, r3] with the filter {"S": ["r2"]} for
                        // strategy S leave [r1, r3].
                        rulesList.addAll(findHitGraph.rules.filter { rule ->
                            filterSemantics?.get(arrayElement)?.contains(rule.name)?.not() ?: true
                        })
                    }
                }
            } else {
                for (arrayElement in strategyNames) {
                    StrategyStore.findHitGraph(source, arrayElement)?.rules?.let { rulesList.addAll(it) }
                }
            }
            val rulesEndTime = System.nanoTime()
            // A 312 result also comes back when strategies exist but none has a hit graph with
            // rules, or when filtering removed every rule.
            if (rulesList.isEmpty()) {
                return RuleResult(312, "Rules not found", strategyNames = strategyNames)
            }

            // strategyTime covers rule collection and filtering. ruleTime runs from the start of
            // collection to the end of execution, so it includes strategyTime.
            return RuleExecutor.execute(rulesList, strategyWrapper.isRuleExecBreak, params, functions).also {
                val endTime = System.nanoTime()
                it.strategyNames = strategyNames
                it.performance.strategyTime = rulesEndTime - rulesTime
                it.performance.ruleTime = endTime - rulesTime
                it.performance.filterTime = filterTime
                it.cacheEnabled = config.cacheEnabled
                it.fastPath = false
            }
        }
    }

    /**
     * Force refresh all strategy providers.
     */
    fun updateProvider() {
        // The provider update runs inside the monitor's track call, under the given label string.
        Monitor2.instance.track(
            { ProviderRegistry.update() },
            "com.bytedance.ruler.strategy.provider.StrategyProviderCenter.update",
        )
    }

    /**
     * Query the strategy names that match the params.
     */
    fun queryStrategies(
        source: String,
        params: Map<String, *>,
        functions: Map<String, RuleFunction2>,
    ): StrategyResult {
        // Cache reads are always allowed on this path.
        return queryStrategiesWithCacheFlag(source, params, false, functions)
    }

    /**
     * Query strategies with optional cache flag.
     */
    fun queryStrategiesWithCacheFlag(
        source: String,
        params: Map<String, *>,
        disableCache: Boolean = false,
        functions: Map<String, RuleFunction2> = emptyMap(),
    ): StrategyResult {
        // The start time is taken before any lookup, so totalTime includes the cache lookup as
        // well as the selection.
        val startTime = System.nanoTime()
        val strategyWrapper = StrategyStore.findStrategy(source)
        if (strategyWrapper == null) {
            return StrategyResult(308, "strategyScene is empty")
        }
        val flags = Environment2.getStrategyFlags(source)
        var cacheHit = false
        var cache: StrategyCache? = null
        var cacheKey: String? = null
        var result: MutableList<String>? = null
        // When disableCache is true, the cache is still fetched and the key is still built, so the
        // fresh result is written back without being read first.
        if (flags.cacheEnabled) {
            cache = StrategyCacheManager.instance.getCache(source)
            cacheKey = CacheKeyBuilder.build(params, strategyWrapper.cacheKeySet)
            if (!cacheKey.isNullOrEmpty() && flags.cacheEnabled && !disableCache) {
                result = cache!!.get2(cacheKey)
            }
        }
        var hitGraph = false
        var filterEnable = true
        // On a cache hit, both hitGraph and filterEnable (reported as useFFF) are false.
        if (result != null) {
            cacheHit = true
            hitGraph = false
            filterEnable = false
        } else {
            // The strategy-map rules are run unless the trie flag, the engine graph flag and the
            // wrapper's hit graph are all on.
            if (!flags.trieEnabled || !Environment2.engineFlags.isGraphEnabled() || !strategyWrapper.isHasHitGraph) {
                // Select by executing the strategy map rules
                val outputs = StrategyStore.findRules(source)
                if (outputs == null) {
                    return StrategyResult(308, "strategyMapRules is empty")
                }
                // useFFF ends up true only when the strategies come from the DiGraph path.
                filterEnable = false
                val execute = RuleExecutor.execute(outputs, strategyWrapper.isStrategySelectBreak, params, functions)

                if (execute.code != 0) {
                    Environment2.getLogConfig()?.log(Log.DEBUG) {
                        msg("[${this::class.java.simpleName}]  msg:strategyMapRulesResult:$execute")
                    }
                    return StrategyResult(execute.code, execute.msg)
                }

                result = mutableListOf()
                // Each rule output whose JSON result has a string "strategy" field adds one name;
                // other outputs are skipped. For example, results {"strategy":"A"} and {"other":1}
                // give ["A"].
                for (any in execute.outputs) {
                    val any1 = any.result?.asJsonObject?.get("strategy")?.asString
                    if (any1 != null) {
                        result.add(any1)
                    }
                }
            } else {
                // Select through the strategy DiGraph
                val collector = ResultCollector()
                val outputs = strategyWrapper.diGraph.execute(
                    params as Map<String, Any>?,
                    collector,
                    strategyWrapper.isStrategySelectBreak,
                    functions,
                )
                val strategies = mutableListOf<String>()
                for (output in outputs) {
                    // Each DiGraph output is re-parsed from its string form. An output without
                    // "strategy" throws here; the exception reaches direct callers, and runRules
                    // turns it into 305.
                    val strategyName = Gson().fromJson(output.toString(), JsonObject::class.java).get("strategy").asString
                    strategies.add(strategyName)
                }
                result = strategies
                // hitGraph reports whether the DiGraph contains a trie node, not only that the
                // graph path ran.
                hitGraph = strategyWrapper.diGraph.hasTrieNode()
            }
            // An empty list is also put into the cache under the key.
            if (flags.cacheEnabled && !cacheKey.isNullOrEmpty() && cache != null) {
                cache.put(cacheKey, result)
            }
        }
        // An empty selection returns 309 with its figures but does not notify Monitor2; only a
        // successful selection calls onStrategyResult.
        if (result.isNullOrEmpty()) {
            return StrategyResult(309, "ruleSetArray is empty").also {
                it.performance.cacheHit = cacheHit
                it.performance.totalTime = System.nanoTime() - startTime
                it.performance.hitGraph = hitGraph
                it.useFFF = filterEnable
            }
        }
        return StrategyResult(0, strategyNames = result).also {
            it.performance.cacheHit = cacheHit
            it.performance.hitGraph = hitGraph
            it.performance.totalTime = System.nanoTime() - startTime
            it.useFFF = filterEnable
            Monitor2.instance.onStrategyResult(source, params, it)
        }
    }


    /**
     * Returns the signature of the loaded strategies.
     */
    fun getVersion(): String {
        return StrategyStore.getSignature()
    }


    /**
     * Register a custom StrategyProvider.
     */
    fun registerProvider(provider: StrategyProvider) {
        ProviderRegistry.register(provider)
    }

    /**
     * Runs the strategies of the source and reports the result with its duration.
     */
    fun execute(source: String?, params: Map<String, *>, ): RuleResult {
        // Tracer.start and Tracer.stop bracket the whole run, and runRules catches its own
        // throwables.
        Tracer.start()
        val startTime = System.nanoTime()
        val run = runRules(source, params)
        // endTime holds the elapsed nanoseconds, which are divided by 1000 into microseconds:
        // 2,500,000 ns becomes 2500.
        val endTime = System.nanoTime() - startTime
        Monitor2.instance.apply {
            onQuery(source, params, run, endTime / 1000)
        }
        Tracer.stop()
        return run
    }

    /**
     * Runs the strategies of the source given as params["source"].
     */
    fun executeFromParams(params: Map<String, *>): RuleResult {
        // A missing or non-String "source" becomes null, which runRules answers with 307, or with
        // 311 if the engine is disabled. The full params map, including "source", is passed on.
        return execute(params["source"] as? String, params)
    }
}
