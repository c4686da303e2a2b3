/*
 * Turns a PrivacyEvent raised for a sensitive API into a PrivacyApiData report and hands it to
 * ActionDispatcher. handle chooses by event type: "SensitiveApiException" builds with isBlock
 * false, "SensitiveApiInterceptException" with isBlock true, and every other type is ignored.
 * buildReport collects the event's tokens, permission result, control extras, engine traces,
 * stack, factor maps and thread. It also adds the currently resumed pages, the ruler strategy
 * signature and the process name.
 */
package com.bytedance.timon_monitor_impl.call.stastics

import android.app.Application
import android.content.Context

import com.bytedance.helios.api.consumer.EventHandler
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

import java.util.ArrayList

import unnamed.ActionDispatcher
import unnamed.AppConfig
import unnamed.EngineRuleModel
import unnamed.GsonUtils
import unnamed.PageTracker
import unnamed.PrivacyApiData
import unnamed.ProcessHelper
import unnamed.StrategyHit
import unnamed.StrategyReport

/**
 *  Responsible for statistics of API products
 */
class ApiStatisticsEventHandler(private val context: Context) : EventHandler {
    companion object {
        /**
         * Maps a client permission status to the reported code: -4 gives -1, -2 and -1 give 3, 0
         * gives 4, and any other value, such as 1, gives 0.
         */
        fun toReportStatus(@ClientPermissionStatus status: Int): Int {
            return when (status) {
                -4 -> {
                    -1
                }
                -2, -1 -> {
                    3
                }
                0 -> {
                    4
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Source-only marker on toReportStatus's parameter; it does not survive compilation and
         * checks nothing at run time.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ClientPermissionStatus

        fun buildReport(
            context: Context,
            event: PrivacyEvent,
            isBlock: Boolean
        ): PrivacyApiData {
            val privacyApiData = PrivacyApiData(
                className = event.className,
                memberName = event.memberName,
                eventId = event.eventId
            )
            // Both tokens are stored as null when the event has no bpeaInfo.
            privacyApiData.params["cert_token"] = event.bpeaInfo?.certToken
            privacyApiData.params["entry_token"] = event.bpeaInfo?.entryToken
            privacyApiData.params["enable_pipeline"] =
                if (AppConfig.isHeaderEnabledFlag) "1" else "0"
            privacyApiData.permissionTypeKey(GsonUtils.toJson(event.permissionNames ?: emptyList()))
            privacyApiData.permission(toReportStatus(event.permissionResult))
            // Valid is true only when the event's control extras carry no rule models.
            privacyApiData.valid(event.controlExtra.ruleModels.isEmpty())
            // Downgrade is set only for intercept reports whose intercept result has a true first
            // flag.
            privacyApiData.downgrade(isBlock && event.controlExtra.interceptResult.first)

            val strategies = ArrayList<StrategyReport>()

            // Each engine trace entry yields one StrategyReport with a single hit, tagged "fuse"
            // for intercepts and "guard" otherwise; its hit strategies are copied into a new list.
            event.engineLogTrace.forEach {
                val sryReport = StrategyReport(it.inputLabels, it.matchedTags)
                val rules = it.hitRules.map { rule ->
                    EngineRuleModel(rule.ruleKey, rule.ruleConfig)
                }.toMutableList()
                sryReport.attachHit(
                    StrategyHit(
                        if (isBlock) "fuse" else "guard",
                        hitStrategies = ArrayList(it.hitStrategies),
                        hitRules = rules
                    )
                )
                strategies.add(sryReport)
            }

            privacyApiData.strategyType(
                ServiceManager.get().getService(IRulerBusinessService::class.java).strategySignature
            )
            privacyApiData.strategy(strategies)
            privacyApiData.stack(event.eventCallStackStr)
            privacyApiData.exception(event.eventCallThrowable)

            // Values of the same key from several factor maps are joined with commas
            val privacyApiParams = mutableMapOf<String, String>()
            event.matrixFactors.forEach { multMap ->
                multMap.keys.forEach { key ->
                    val value = multMap[key]
                    // For maps {a=1} then {a=2, b=3}, the result is a=1,2 and b=3; an empty
                    // earlier value is replaced rather than leaving a leading comma.
                    val previous = privacyApiParams[key] ?: ""
                    privacyApiParams[key] = if (previous.isNotEmpty())
                        "$previous,$value"
                    else "$value"
                }
            }
            privacyApiData.add(privacyApiParams)
            // Pages come from the tracker's state when the report is built, not from the event.
            privacyApiData.eventPage(PageTracker.pageTask.resumedRecords)
            privacyApiData.eventThread(event.eventThreadName)
            privacyApiData.isReflection(event.isReflection)

            // eventProcess is called only when the application context is an Application.
            if (context.applicationContext is Application) {
                privacyApiData.eventProcess(
                    ProcessHelper.currentProcessName(context.applicationContext as Application)
                )
            }

            return privacyApiData
        }
    }

    override fun priority(): Int {
        return 5
    }

    override fun handle(event: PrivacyEvent) {
        when (event.eventType) {
            "SensitiveApiException" -> {
                ActionDispatcher.dispatch(buildReport(context, event, false))
            }
            "SensitiveApiInterceptException" -> {
                ActionDispatcher.dispatch(buildReport(context, event, true))
            }
        }
    }
}
