/*
 * Registers every custom sensitive-API config from SensitiveApiRegistry as a NamedApiConfig when
 * the object is first used, and reports events and errors straight to StatsReporter.
 */
package com.bytedance.helios.sdk.detector

import com.bytedance.helios.api.consumer.PrivacyEvent
import unnamed.ExceptionEvent
import unnamed.NamedApiConfig
import unnamed.SensitiveApiRegistry
import unnamed.StatsReporter

object CustomDetector : BaseDetector() {

    override val eventIds: IntArray
        get() = intArrayOf()

    init {
        // A failure during registration is reported and swallowed, leaving only the configs
        // registered before it.
        try {
            // 解析自定义配置
            SensitiveApiRegistry.configs.forEach { (_, config) ->
                registerApi(config.id, NamedApiConfig(config.resourceId,
                config.resourceName, config.id))
            }
        } catch (t: Throwable) {
            StatsReporter.report(ExceptionEvent(e = t, label = "label_custom_detector_init"))
        }
    }

    override fun handleError(event: PrivacyEvent, throwable: Throwable) {
        val data = SensitiveApiRegistry.getConfig(event.eventId)
        // A missing config makes the file name "null.kt" through string templating; the event then
        // carries the throwable and is reported like a normal event.
        reportError(throwable, CustomDetector::class.java.canonicalName, event.eventName,
        "${data?.resourceName}.kt", 0)
        event.setEventCallThrowableAndStack(throwable)
        handleEvent(event)
    }

    override fun handleEvent(privacyEvent: PrivacyEvent) {
        StatsReporter.report(privacyEvent)
    }
}
