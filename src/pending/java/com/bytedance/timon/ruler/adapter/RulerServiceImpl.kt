/*
 * Sets up and refreshes the rule engine as a singleton lifecycle service. init registers a
 * context-parameter supplier and builds the engine configuration from the "rule_engine_config"
 * remote config, filling in defaults where keys are missing. It then starts the strategy center
 * with a JSON file and StrategySetsProvider. onConfigUpdate re-reads part of the same keys into
 * Environment off the caller's path, with some defaults that differ from init. syncStrategySets
 * caches "rule_engine_strategy_sets_v2" only when its signature changes. parseSpaceConfig is
 * shared by both paths.
 */
package com.bytedance.timon.ruler.adapter

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.bytedance.timon.ruler.adapter.impl.RulerAppLogImpl
import com.bytedance.timonbase.ITMLifecycleService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.ApiControlSwitch
import unnamed.AppConfig
import unnamed.AppLaunchTracker
import unnamed.ConfigService
import unnamed.ContextParamsHub
import unnamed.Environment
import unnamed.FeatureSwitch
import unnamed.Flags
import unnamed.GetterRegistry
import unnamed.InitExtra
import unnamed.JsonCelProcessor
import unnamed.KevaCacheConfig
import unnamed.LoggerAdapter
import unnamed.Monitor
import unnamed.MonitorEventReporter
import unnamed.Priority
import unnamed.RepositoryFactory
import unnamed.RuleEngine
import unnamed.RulerConfig
import unnamed.Scheduler
import unnamed.StrategyCenterInitializer
import unnamed.StrategyFlags
import unnamed.TimonLogger
import unnamed.TimonServiceLocator

@ServiceImpl(service = ITMLifecycleService::class, singleton = true)
class RulerServiceImpl : ITMLifecycleService {
    private val logTag = "RuleEngineServiceImpl"

    /**
     * Compared with AppConfig.channel in init, so isLocalTest is true only on a channel named
     * exactly "local_test".
     */
    private val configChannel = "local_test"

    private val ignoredValues = listOf("[]", "{}", "-1", "null")

    override fun configKey(): String = "rule_engine_config"

    override fun priority(): Priority = Priority.HIGH

    /**
     * Both branches require AppConfig.isSyncEnabled. Once the network is ready, the remote switch
     * decides, defaulting to on; before that, the inherited enable() decides.
     */
    override fun enable(): Boolean {
        return if (AppConfig.isNetworkReady) {
            AppConfig.isSyncEnabled && FeatureSwitch.instance.isEnabled("init.rule_engine_config.enable", true)
        } else {
            AppConfig.isSyncEnabled && super.enable()
        }
    }

    override fun init(
        appId: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        initExtra: InitExtra?,
    ) {
        Log.d(logTag, "init")
        Environment.prepare()
        AppLaunchTracker.registerProviders()
        // The supplier builds a fresh ordered map from every registered getter on each call,
        // dropping null values and the clipboard-change key. If a getter throws, the exception is
        // logged and the entries gathered so far are still returned.
        ContextParamsHub.registerSupplier {
            val params = LinkedHashMap<String, Any>()
            try {
                GetterRegistry.instance.getters.forEach { (key, getter) ->
                    // 不加入clipboard_content_is_changed
                    if (key == "clipboard_content_is_changed") {
                        return@forEach
                    }
                    getter.getValue()?.let { params[key] = it }
                }
            } catch (e: Exception) {
                TimonLogger.errorWithThrowable(logTag, "build context params failed.", e)
            }
            params
        }

        // Everything inside runCatching runs in order, so a wrongly typed value (for example a
        // string where asBoolean is read) silently stops the remaining assignments. Fields after
        // that point keep whatever the RulerConfig builder starts with.
        Monitor.trace({
            Environment.config = RulerConfig {
                runCatching {
                    val ruleConfig =
                        ConfigService.instance.getConfig("rule_engine_config")

                    logger = LoggerAdapter(
                        TimonServiceLocator.instance.logger
                    )
                    appLog = RulerAppLogImpl()
                    eventMonitor = MonitorEventReporter()
                    repositoryFactory = RepositoryFactory()
                    isLocalTest = configChannel == AppConfig.channel
                    prefetch = defaultPrefetch

                    // A missing config or key yields the default after ?:, so with no remote
                    // config this flag is true, expressionCacheSize is 1000 and logLevel is 5.
                    enableRuleEngine =
                        ruleConfig?.get("enable_rule_engine")?.asBoolean ?: true
                    enableAppLog =
                        ruleConfig?.get("enable_app_log")?.asBoolean ?: true
                    Log.i(logTag, "enable_app_log init value: $enableAppLog")
                    enablePrecacheCel =
                        ruleConfig?.get("enable_precache_cel")?.asBoolean
                            ?: true
                    // Unlike most fields, this one and syncCacheDelay have no fallback and stay
                    // null when the key is absent.
                    mainThreadLockTime = // 主线程锁定时间
                        ruleConfig?.get("main_thread_lock_time")?.asLong
                    syncCacheDelay =
                        ruleConfig?.get("sync_cache_delay")?.asLong
                    globalSampleRate =
                        ruleConfig?.get("global_sample_rate")?.asJsonObject
                    enableDiskCache =
                        ruleConfig?.get("enable_disk_cache")?.asBoolean ?: true
                    enableSimplifySetSelect =
                        ruleConfig?.get("enable_simplify_set_select")?.asBoolean
                            ?: true
                    expressionCacheSize =
                        ruleConfig?.get("expression_cache_size")?.asInt
                            ?: 1000
                    enableInstructionList =
                        ruleConfig?.get("enable_instruction_list")?.asBoolean
                            ?: true
                    logLevel =
                        ruleConfig?.get("log_level")?.asInt
                            ?: 5
                    application = context

                    enableBlackList =
                        ruleConfig?.get("enable_black_list")?.asBoolean
                            ?: false

                    enableThreadOpt =
                        ruleConfig?.get("enable_thread_opt")?.asBoolean
                            ?: false

                    // 是否开启常量优化 默认开启
                    Environment.constPoolOptimize =
                        ruleConfig?.get("const_pool_optimize")?.asBoolean
                            ?: true

                    // abTag has no fallback and is null when absent.
                    Environment.abTag =
                        ruleConfig?.get("ab_tag")?.asString

                    Environment.enableJobsCollecting =
                        ruleConfig?.get("enable_jobs_collecting")?.asBoolean
                            ?: true

                    Environment.enableQuickExecutor =
                        ruleConfig?.get("enable_quick_executor")?.asBoolean
                            ?: false

                    // Space flags are applied before enableTrie, so an exception while parsing
                    // space_config leaves enableTrie unset.
                    parseSpaceConfig(ruleConfig)
                    Environment.enableTrie = ruleConfig?.get("enable_trie")?.asBoolean
                        ?: false
                }
            }

        }, "com.bytedance.ruler.RulerSDK.init")
        // 策略中心初始化
        val configFileName = if (ApiControlSwitch.instance.isEnabled) "ruler_config_api_control.json" else "ruler_config.json"
        // The strategy sync here is skipped when crash reporting is enabled. In that case only
        // delayAsyncInit or a config update while jobs are collecting triggers it.
        Monitor.trace({
            StrategyCenterInitializer.init(context, configFileName, StrategySetsProvider)

            if (!AppConfig.isCrashReportingEnabled) {
                syncStrategySets()
            }
        }, "com.ss.android.ugc.aweme.ruler_adapter_impl.StrategyCenterInitializer.init")
        // Called after both traced blocks, so the configuration and the strategy center are in
        // place first.
        Environment.completeInit()
        Log.d(logTag, "finish init")
    }

    /**
     * Defaults here differ from init. With no expression_cache_size key, init sets 1000 but the
     * first update sets 100. Likewise enableAppLog falls to false instead of true, and logLevel
     * falls to 4 instead of 5.
     */
    override fun onConfigUpdate() {
        Log.d("Timon-RuleEngine", "updateSettings")
        runCatching {
            val work: () -> Unit = {
                val ruleConfig = ConfigService.instance.getConfig("rule_engine_config")
                Environment.expressionCacheSize =
                    ruleConfig?.get("expression_cache_size")?.asInt
                        ?: 100
                Environment.enableAppLog =
                    ruleConfig?.get("enable_app_log")?.asBoolean
                        ?: false
                Environment.logLevel =
                    ruleConfig?.get("log_level")?.asInt
                        ?: 4
                // 是否开启常量优化 默认开启
                Environment.constPoolOptimize =
                    ruleConfig?.get("const_pool_optimize")?.asBoolean
                        ?: true

                Environment.abTag =
                    ruleConfig?.get("ab_tag")?.asString

                Environment.enableJobsCollecting =
                    ruleConfig?.get("enable_jobs_collecting")?.asBoolean
                        ?: true

                Environment.enableInstructionList =
                    ruleConfig?.get("enable_instruction_list")?.asBoolean
                        ?: true

                if (Environment.jobCollector.isCollecting()) {
                    // Strategy sets are re-synced on update only while the job collector reports
                    // it is collecting.
                    syncStrategySets()
                }

                ruleConfig?.get("global_sample_rate")?.asJsonObject?.let {
                    // An absent global_sample_rate leaves the current value untouched, whereas
                    // init sets it to null.
                    Environment.globalSampleRate = it
                }

                parseSpaceConfig(ruleConfig)
                Environment.enableTrie = ruleConfig?.get("enable_trie")?.asBoolean
                    ?: false

                Environment.enableQuickExecutor =
                    ruleConfig?.get("enable_quick_executor")?.asBoolean
                        ?: false

                RuleEngine.updateProvider()

                Log.i(logTag, "start updateStrategy")
            }
            // Either branch defers work, so this method returns before any field changes.
            // Exceptions thrown later inside work are not caught by the surrounding runCatching.
            if (Flags.asyncFlag.get() == true) {
                Flags.runAsync {
                    work()
                }
            } else {
                Scheduler.instance.postDelayed(work, 0L)
            }
        }
    }

    /**
     * Reads the remote strategy sets and compares their signature with the one in the cached copy,
     * writing only on a difference.
     */
    private fun syncStrategySets() {
        runCatching {

            val newConfig = ConfigService.instance.getConfig("rule_engine_strategy_sets_v2")
            val newSignature = newConfig?.get("signature")?.asString
            val localSignature = KevaCacheConfig.instance.cachedContent?.get("signature")?.asString

            // A null or empty remote signature aborts the sync. Example: remote "a1" and cached
            // "a1" return at the next check; remote "b2" against cached "a1" proceeds.
            if (TextUtils.isEmpty(newSignature)) {
                return@runCatching
            }

            if (TextUtils.equals(newSignature, localSignature)) {
                return@runCatching
            }

            val work: () -> Unit = {
                newConfig?.let {
                    // The object is run through addIlField before it is stored. cachedContent is
                    // then replaced in memory and the same object is persisted with saveContent.
                    JsonCelProcessor.addIlField(it)
                    // 立即缓存更新策略
                    KevaCacheConfig.instance.run {
                        cachedContent = it
                        saveContent(it)
                    }
                }
            }

            if (Flags.asyncFlag.get() == true) {
                Flags.runAsync {
                    work()
                }
            } else {
                Scheduler.instance.postDelayed(work, 0L)
            }
        }
    }

    /**
     * Runs the same signature-gated sync as init, so it writes nothing when the cache already
     * matches.
     */
    override fun delayAsyncInit() {
        syncStrategySets()
    }

    override fun release() {

    }

    /**
     * For each key under space_config, builds StrategyFlags with the defaults fff false,
     * select_cache true, rule_fff false and report_params null. Example: {"x":{"fff":true}} sets
     * flags for "x" with flight true, cache true, rule flight false and reportParams null. Only
     * keys present in the config are passed to setStrategyFlags.
     */
    private fun parseSpaceConfig(config: JsonObject?) {
        config?.get("space_config")
            ?.asJsonObject
            ?.let { node ->
                node.keySet().forEach { key ->
                    val isFlight = node.get(key).asJsonObject?.get("fff")?.asBoolean ?: false
                    val isEnableCache = node.get(key).asJsonObject?.get("select_cache")?.asBoolean ?: true
                    val isRuleFlightEnable = node.get(key).asJsonObject?.get("rule_fff")?.asBoolean ?: false
                    // The JSON array is serialized and parsed back with Gson into a List cast to
                    // List<String>. The result is null when report_params is absent.
                    val reportParams = node.get(key)?.asJsonObject?.getAsJsonArray("report_params")?.toString()?.let {
                        Gson().fromJson(it, List::class.java) as List<String>
                    }
                    val flags =
                        StrategyFlags(
                            isFlightEnable = isFlight,
                            isEnableCache = isEnableCache,
                            isRuleFlightEnable = isRuleFlightEnable,
                            reportParams = reportParams,
                        )
                    Environment.setStrategyFlags(key, flags)

                }
            }
    }
}
