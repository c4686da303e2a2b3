/*
 * Pipeline filter that acts only after a call. It reads the entity's PrivacyContext under the
 * entity's read lock, then does its work inside a block passed to
 * AppThreadMonitor.runOnPrivateThreadSafely. In that block, InvokeStage.isStartApiInvoke() picks
 * the branch. Each branch validates the privacy rules and looks for a hit rule. On a hit it
 * notifies the monitor and exception handler, fills the entity's ApiToolContext, and saves report
 * info through CacheReportSystem.
 */
package unnamed

import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [PrivacyContext::class])
class AheadCacheHook : FilterSystem {

  companion object {
    const val NAME = "AheadCache"
  }

  override fun name() = NAME

  /**
   * Always returns false and does no work before the call.
   */
  override fun preInvoke(entity: PipelineEntity): Boolean {
    // nothing todo
    return false
  }

  /**
   * Returns false only when the context map has no PrivacyContext. Otherwise it returns true
   * whether or not a rule is hit, because the rule check happens inside the block.
   */
  override fun postInvoke(entity: PipelineEntity): Boolean {
    val privacyContext = entity.readWriteLock.read {
      entity.contextMap[PrivacyContext::class] as? PrivacyContext
    } ?: return false
    AppThreadMonitor.runOnPrivateThreadSafely {
      if (InvokeStage.isStartApiInvoke()) {
        // At the start stage, the check request comes from a copy of the context made for
        // preInvokeScene, not from the original context.
        val stdPrivacyRule =
          PrivacyRuleCenter.stdPrivacyRulesChecker.validate(
            privacyContext.copy(PrivacyRuleCenter.preInvokeScene).checkRequest
          )
        // A null hit rule ends the block with nothing monitored, recorded or saved.
        val hitRule = PrivacyRuleCenter.hitRuleChecker(
          entity, privacyContext.apiId,
          true, stdPrivacyRule, privacyContext.extraInfo
        ) ?: return@runOnPrivateThreadSafely
        PrivacyMonitorHelper.onPrePrivacyApiInvoke(privacyContext.apiId)
        PrivacyExceptHandler.preInvoke(entity)
        val toolContext = entity.readWriteLock.read {
          entity.contextMap[ApiToolContext::class] as? ApiToolContext
        }
        // The start stage replaces the tool context's collections with new ones; the later branch
        // appends to them.
        toolContext?.sensitiveBizData = stdPrivacyRule.sensitiveItems.toMutableList()
        toolContext?.hooksData = mutableSetOf(TMInjection.gson.toJson(hitRule))
        toolContext?.sensitiveException = "SensitiveApiException"
        CacheReportSystem.saveTheApiInvokeRequiredInfo(entity, true, true)
      } else {
        val stdPrivacyRule =
          PrivacyRuleCenter.stdPrivacyRulesChecker.validate(privacyContext.checkRequest)
        val hitRule = PrivacyRuleCenter.hitRuleChecker(
          entity, privacyContext.apiId,
          false, stdPrivacyRule, privacyContext.extraInfo
        ) ?: return@runOnPrivateThreadSafely
        PrivacyMonitorHelper.onPostPrivacyApiInvoke(privacyContext.apiId)
        PrivacyExceptHandler.postInvoke(entity)
        val toolContext = entity.readWriteLock.read {
          entity.contextMap[ApiToolContext::class] as? ApiToolContext
        }
        toolContext?.sensitiveException = "SensitiveApiException"
        // Appends to whatever the start stage stored. If the collections were never set, the safe
        // calls leave them null.
        toolContext?.hooksData?.add(TMInjection.gson.toJson(hitRule))
        toolContext?.sensitiveBizData?.addAll(
          stdPrivacyRule.sensitiveItems
        )
        // The second argument is false here and true in the start branch, which marks the stage
        // for the report.
        CacheReportSystem.saveTheApiInvokeRequiredInfo(entity, false, true)
      }
    }
    return true
  }
}
