/*
 * Interceptor that, after a call, reads the entity's RuleValidateParams under the read lock and,
 * if found, schedules rule validation with TaskScheduler.afterMeasure. When FeatureFlags3 is
 * enabled, it validates with the source set to RuleSystem.fuseSource, records an intercept and
 * sets fresh report lists. Otherwise it validates the params as they are, records a report and
 * appends to the existing lists. In both branches a matching rule ends in
 * CacheReportSystem.reportCache. postInvoke returns false only when no params are present, and
 * preInvoke always returns false.
 */
package unnamed

import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(required = [RuleValidateParams::class])
class AheadCachePlugin : PrivacyInterceptor3 {
  override fun name(): String = "AheadCache"

  override fun preInvoke(entity: ComponentRegistry): Boolean = false

  override fun postInvoke(entity: ComponentRegistry): Boolean {
    // The lock covers only the map lookup and is released in finally even if the lookup throws.
    val lock = entity.lock.readLock()
    lock.lock()
    val params = try {
      entity.components[RuleValidateParams::class] as? RuleValidateParams
    } finally {
      lock.unlock()
    }
    if (params == null) return false
    // Validation runs later, so the true returned below does not reflect its outcome.
    TaskScheduler.afterMeasure {
      if (FeatureFlags3.isEnabled()) {
        val result = RuleSystem
          .rulerBusinessService.validate(params.copy(source = RuleSystem.fuseSource).toMap())
        val ruleModel =
          RuleSystem.findMatchingRule(entity, params.apiId, true, result, params.returnType)
        if (ruleModel != null) {
          ApiCallCache.recordIntercept(params.apiId)
          PluginRegistry.aheadCachePlugin.preInvoke(entity)
          val reportLock = entity.lock.readLock()
          reportLock.lock()
          val exceptionReport = try {
            entity.components[ExceptionReport::class] as? ExceptionReport
          } finally {
            reportLock.unlock()
          }
          // This branch replaces the report's lists, while the other branch appends and skips null
          // lists.
          exceptionReport?.strategyNames = result.strategyNames.toMutableList()
          exceptionReport?.ruleModels = mutableSetOf(TMInjection.gson.toJson(ruleModel))
          exceptionReport?.eventType = "SensitiveApiException"
          CacheReportSystem.reportCache(entity, true, true)
        }
      } else {
        val result = RuleSystem.rulerBusinessService.validate(params.toMap())
        val ruleModel =
          RuleSystem.findMatchingRule(entity, params.apiId, false, result, params.returnType)
        if (ruleModel != null) {
          ApiCallCache.recordReport(params.apiId)

          PluginRegistry.aheadCachePlugin.postInvoke(entity)
          val reportLock = entity.lock.readLock()
          reportLock.lock()
          val exceptionReport = try {
            entity.components[ExceptionReport::class] as? ExceptionReport
          } finally {
            reportLock.unlock()
          }
          exceptionReport?.eventType = "SensitiveApiException"
          exceptionReport?.ruleModels?.add(TMInjection.gson.toJson(ruleModel))
          exceptionReport?.strategyNames?.addAll(result.strategyNames)
          CacheReportSystem.reportCache(entity, false, true)
        }
      }
    }
    return true
  }

  companion object
}
