/*
 * Detects camera capture-session API calls by registering CameraSessionAction with the
 * closure-action base and taking its eventIds and scene from that action. Each event is reduced to
 * the hash code of one runtime object chosen by event id. handleEvent sends type-3 configs to
 * bindClosureExtra. Other configs go to onSensitiveApiCalled, first clearing held resources for
 * 100100 and 100200.
 */
package com.bytedance.helios.sdk.detector

import android.hardware.camera2.CameraCaptureSession
import com.bytedance.helios.api.consumer.PrivacyEvent
import unnamed.CameraSessionAction

// 相机Session检测器，注册检测动作
object CameraSessionDetector : ClosureActionDetector() {
    init {
        registerAction(CameraSessionAction)
    }

    override val eventIds: IntArray
        get() = CameraSessionAction.eventIds

    override val scene: String
        get() = CameraSessionAction.scene

    /**
     * Returns the ids linked to a given id; for example, 100205 links to 100200, 100202 and
     * 100203, and any unlisted id gets an empty list.
     */
    override fun getActionIds(id: Int): List<Int> {
        return when (id) {
            100103 -> listOf(100102)
            100105 -> listOf(100104)
            100106 -> listOf(100100)
            100204 -> listOf(
                    100202,
                    100203
            )
            100205 -> listOf(
                    100200,
                    100202,
                    100203
            )
            else -> emptyList()
        }
    }

    /**
     * Picks the object that identifies the call, such as the session's device for 100202 to
     * 100204, and returns its hash as a Long. A missing object yields 0.
     */
    override fun getRuntimeObjHashCode(event: PrivacyEvent): Long {
        val runtimeObj = if (event.eventId == 100100) {
            event.controlExtra.result
        } else if (event.eventId == 100201 || event.eventId == 100205) {
            event.controlExtra.thisOrClass
        } else if (event.eventId == 100200) {
            event.controlExtra.parameters?.get(0)
        } else if (event.eventId == 100202 ||
                event.eventId == 100203 ||
                event.eventId == 100204) {
            val session = event.controlExtra.thisOrClass as CameraCaptureSession?
            session?.device
        } else {
            event.controlExtra.thisOrClass
        }
        return runtimeObj?.hashCode()?.toLong() ?: 0
    }

    override fun handleEvent(event: PrivacyEvent) {
        val apiConfig = apiConfigs[event.eventId]
        if (apiConfig.type == 3) {
            when (apiConfig.apiId) {
                100101,
                100201 -> {
                    bindClosureExtra(event)
                }
            }
        } else {
            when (apiConfig.apiId) {
                100100,
                100200 -> {
                    // A zero hash means no object was found, so held resources are cleared only
                    // when the call has a real object.
                    if (getRuntimeObjHashCode(event) != 0L) {
                        clearHoldingResources()
                    }
                }
            }
            onSensitiveApiCalled(apiConfig, event)
        }
    }
}
