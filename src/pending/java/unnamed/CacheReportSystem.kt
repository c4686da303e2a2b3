/*
 * Reports sensitive API calls as exception events, once before and once after each intercepted
 * call through preInvoke and postInvoke. reportEntity pulls the RuleValidateParams and TraceInfo
 * components from the registry under its read lock and stamps the urgency flag. It then has
 * fillEventParams write the same event fields into both the custom map and the filter map of the
 * TraceInfo. The report itself is posted through DeferredRunnables to run after layout, carrying
 * those two maps along with the stack, message and thread name.
 */
package unnamed

import com.bytedance.timon.pipeline.ComponentDeps

import kotlin.concurrent.read

@ComponentDeps(required = [TraceInfo::class])
class CacheReportSystem(private val isUrgent: Boolean = false) : PrivacyInterceptor3 {
    override fun name(): String {
        return "CacheReportSystem"
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        reportEntity(entity, true, isUrgent)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        reportEntity(entity, false, isUrgent)
        return true
    }

    companion object {
        /**
         * Overwrites fixed and per-call keys in targetMap. List fields become comma-separated
         * strings: strategyNames [a, b] gives "a, b", and an empty list gives an empty string.
         */
        fun fillEventParams(
            targetMap: MutableMap<String, String>,
            ruleValidateParams: RuleValidateParams,
            traceInfo: TraceInfo
        ) {
            targetMap["SDKVersion"] = "3.1.18-cn"
            targetMap["EventSource"] = "byteX"
            targetMap["EventId"] = ruleValidateParams.apiId.toString()
            targetMap["apiId"] = "${ruleValidateParams.apiId}"
            targetMap["EventName"] = traceInfo.eventName
            targetMap["EventType"] = traceInfo.eventType
            targetMap["EventTriggerScene"] = "TimonBasicMode"
            targetMap["EventStartedExtraInfo"] =
                traceInfo.ruleModels.joinToString()
            // 设置触发事件的策略名称
            targetMap["EventWarningTypes"] =
                traceInfo.strategyNames.joinToString()

            // A null permission type or cert token is stored as an empty string, so each of these
            // keys always gets a value.
            targetMap["permissionType"] = ruleValidateParams.permissionType ?: ""
            targetMap["certToken"] = ruleValidateParams.certToken ?: ""
            targetMap["dataTypes"] = ruleValidateParams.dataTypes.joinToString()
            }

        fun reportEntity(
            entity: ComponentRegistry,
            fuse: Boolean,
            isUrgent: Boolean
        ) {
            // Both components must be present with the expected types, since the unchecked cast
            // throws otherwise.
            val ruleValidateParams = entity.lock.read {
                entity.components[RuleValidateParams::class] as RuleValidateParams
            }
            val traceInfo = entity.lock.read {
                entity.components[TraceInfo::class] as TraceInfo
            }

            // 设置当前策略参数
            traceInfo.customMap["IsUrgent"] = isUrgent.toString()
            traceInfo.filterMap["IsUrgent"] = isUrgent.toString()

            // 处理自定义参数
            fillEventParams(traceInfo.customMap, ruleValidateParams, traceInfo)
            // 处理过滤参数
            fillEventParams(traceInfo.filterMap, ruleValidateParams, traceInfo)
            DeferredRunnables.postAfterLayout {
                ExceptionLogger.report(
                    "SensitiveApiException",
                    traceInfo.stackInfo ?: "",
                    traceInfo.message,
                    "helios_log_type",
                    "EnsureNotReachHere",
                    traceInfo.threadName,
                    true,
                    traceInfo.customMap,
                    traceInfo.filterMap,
                    true,
                )
            }
        }
    }
}
