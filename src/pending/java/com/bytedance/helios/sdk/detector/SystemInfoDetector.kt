/*
 * Detects system-information API calls by registering SystemInfoAction with the closure-action
 * base. Type-3 configs either post removal of linked events or bind closure extras, depending on
 * the event id. Every other config is passed to onSensitiveApiCalled.
 */
package com.bytedance.helios.sdk.detector

import com.bytedance.helios.api.consumer.PrivacyEvent
import unnamed.SystemInfoAction

// 系统信息API检测器，注册了检测动作
object SystemInfoDetector : ClosureActionDetector() {
    init {
        registerAction(SystemInfoAction)
    }

    override val eventIds: IntArray
        get() = SystemInfoAction.eventIds

    override fun getActionIds(id: Int): List<Int> {
        return when (id) {
            100404 -> listOf(100400)
            100405 -> listOf(
                    100402,
                    100400
            )
            100501 -> listOf(100500)
            100503 -> listOf(100502)
            else -> emptyList()
        }
    }

    override val scene: String
        get() = SystemInfoAction.scene

    override fun handleEvent(event: PrivacyEvent) {
        val apiConfig = apiConfigs[event.eventId]
        // Type-3 ids outside the listed cases do nothing, and no type-3 event reaches
        // onSensitiveApiCalled.
        if (apiConfig.type == 3) {
            when (event.eventId) {
                // Each id posts removal of its own id list; for example, 102202 removes 100400 and
                // 100402.
                102201 -> {
                    postRemoveEvents(apiConfig,
                            event, listOf(100404))
                }
                102202 -> {
                    postRemoveEvents(apiConfig,
                            event, listOf(100400, 100402))
                }
                102200 -> {
                    postRemoveEvents(apiConfig,
                            event, listOf(100400))
                }
                100401,
                100403 -> {
                    bindClosureExtra(event)
                }
            }
        } else {
            onSensitiveApiCalled(apiConfig, event)
        }
    }
}
