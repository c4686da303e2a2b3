/*
 * Decides for each privacy event whether control configs apply, by evaluating their effect and
 * condition expressions against a context of environment values and named rule matchers.
 * findApiInfos picks the ApiInfo entries, shouldBlock walks their block or allow configs, and
 * onNewSettings rebuilds the rule map that shouldBlock reads. Until onNewSettings has run,
 * rulesByName is empty, so no config can take effect.
 */
package unnamed

import android.os.Build
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl

object LegacyEngine : PrivacyInterceptor2 {
    /**
     * onNewSettings replaces this map as a whole; its keys are "$" followed by a rule name.
     */
    private var rulesByName = mapOf<String, RuleMatcher>()

    private val dataCollector = ToggleRule(true)

    /**
     * Matches entries by api id, or by resource id when one is not blank. A resource id from the
     * api config takes precedence over the argument. When nothing matches, it falls back to the
     * list from OooO0O0().
     */
    private fun findApiInfos(apiId: Int, resourceId: String?): List<ApiInfo> {
        var resourceId = resourceId
        DetectorRegistry.getApiConfig(apiId)?.OooO00o()?.let {
            resourceId = it
        }
        val list = HeliosEnvImpl.get().OooOooo().OooO0oo()
            .OooO00o()
            .filter { it.apiIds.contains(apiId) || (!resourceId.isNullOrBlank() && it.resourceIds.contains(resourceId)) }
        return list.ifEmpty {
            HeliosEnvImpl.get().OooOooo().OooO0oo().OooO0O0().toList()
        }
    }

    override fun shouldBlock(event: PrivacyEvent, isBlock: Boolean): Boolean {
        var isHit = false
        val apiInfos = findApiInfos(event.OooOOoo(), event.Oooo0OO())
        apiInfos.forEach { apiInfo ->
            val context = mutableMapOf<String, () -> Any?>().apply {
                this["\$region"] = {
                    HeliosEnvImpl.get().Oooo00O() ?: ""
                }
                this["\$channel"] = {
                    HeliosEnvImpl.get().OooOoO0() ?: ""
                }
                this["\$version_code"] = {
                    HeliosEnvImpl.get().OooOo0O()
                }
                this["\$device_id"] = {
                    HeliosEnvImpl.get().OooOoo() ?: ""
                }
                this["\$os_version"] = {
                    Build.VERSION.SDK_INT
                }
                this["\$first_start"] = {
                    HeliosEnvImpl.get().Oooo0oo()
                }
                this["\$app_id"] = {
                    HeliosEnvImpl.get().OooOo0()
                }
                rulesByName.forEach { (key, matcher) ->
                    put(key) {
                        matcher.matches(event, apiInfo)
                    }
                }
            }
            // In block mode, the first config that hits ends the call with true. In allow mode,
            // every config is checked and each hit is recorded on the event.
            val configList = if (isBlock) apiInfo.blockConfigs else apiInfo.allowConfigs
            configList.forEach { config ->
                val isEffectConfig = ExpressionEvaluator.evaluate(config.effectExpression, context)
                logger.debug(tag = "Helios-Control-Api",
                    info = "${type()} validateRules isBlock=$isBlock isEffectConfig=$isEffectConfig " +
                            "effectExpression=${config.effectExpression} " +
                            "id=${event.OooOOoo()} startedTime=${event.Oooo0o()}" )
                if (isEffectConfig && rulesByName.isNotEmpty()) {  // 生效规则
                    // 存储上下文
                    event.OooOO0().apiInfo = apiInfo
                    event.OooOO0().controlConfig = config
                    val isCondition = ExpressionEvaluator.evaluate(config.conditionExpression, context)
                    logger.debug(tag = "Helios-Control-Api",
                        info = "${type()} validateRules isBlock=$isBlock isCondition=$isCondition " +
                                "conditionExpression=${config.conditionExpression} " +
                                "id=${event.OooOOoo()} startedTime=${event.Oooo0o()}" )
                    if (isCondition) {  // 命中规则
                        isHit = true
                        event.OooOO0().hitControlConfigs.add(config)
                        if (isBlock) {
                            // Only for these two event ids, and only when the value from Oooo()
                            // contains "parameter", does the collector also run before
                            // interception.
                            if (event.OooOOoo() == 102600 || event.OooOOoo() == 102601) {
                                if (event.Oooo().contains("parameter")) {
                                    dataCollector.matches(event, apiInfo)
                                }
                            }
                            ApiInterceptHandler.handleInterceptResult(event, (event.OooOO0().apiInfo as ApiInfo?)?.reportConfig)
                            return isHit
                        }
                    }
                }
            }
        }
        return isHit
    }

    /**
     * Builds a fresh map before assigning it. A later put with the same key, for example a key
     * from OooOoOO() that repeats a scene rule name, overwrites the earlier entry.
     */
    override fun onNewSettings(newSettings: SdkSettings) {
        val map = mutableMapOf<String, RuleMatcher>()
        HeliosEnvImpl.get().OooOooo().OooOoO().forEach {
            map["$${it.OooO0O0()}"] = SceneConditionRule(it.OooO0O0())
        }
        HeliosEnvImpl.get().OooOoOO().forEach {
            map["$${it.key}"] = SceneConditionRule(it.key)
        }
        val pv1 = DeviceInfoRule()
        map["$${pv1.ruleName}"] = pv1
        val dt = VersionRule()
        map["$${dt.ruleName}"] = dt
        val uj = ToggleRule(false)
        map["$${uj.ruleName}"] = uj
        rulesByName = map
        // Only rules whose OooO0OO() equals "auto" are applied through PrivacyRuleRegistry, and
        // this happens after the new map is in place.
        HeliosEnvImpl.get().OooOooo().OooOoO()
            .filter { it.OooO0OO() == "auto" }
            .forEach { rule ->
                PrivacyRuleRegistry.applyRule(rule)
            }
    }

    override fun type(): String = "legacy_engine"
}
