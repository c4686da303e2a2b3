/*
 * Maps action ids to detectors, answering getDetector and getApiConfig lookups. The init block,
 * run on first access to the object, registers handlers and listeners with PrivacyRuleRegistry and
 * fills the map from each detector's event id list; unknown ids fall back to OooOO0.OooO0O0.
 */
package unnamed

import com.bytedance.helios.sdk.anchor.CustomAnchorMonitor
import com.bytedance.helios.sdk.detector.ApiConfig
import com.bytedance.helios.sdk.detector.OooO00o
import com.bytedance.helios.sdk.detector.OooO0OO
import com.bytedance.helios.sdk.detector.OooO0o
import com.bytedance.helios.sdk.detector.OooOO0
import com.bytedance.helios.sdk.detector.OooOO0O

object DetectorRegistry {
    private val detectors = HashMap<Int, OooO00o>()

    init {
        PrivacyRuleRegistry.instance.addHandler(FrequencyLimiter.instance)
        PrivacyRuleRegistry.instance.addHandler(EventPolicy)
        PrivacyRuleRegistry.instance.addListener(ProcessLifecycleListener, true)
        PrivacyRuleRegistry.instance.addListener(
            PrivacyEventHandler(EventHandlerConfig()), true
        )

        registerDetector(OooOO0O.OooO0OO)
        registerDetector(OooO0OO.OooO0o)
        val cameraSessionDetector = OooO0o.OooO0o
        registerDetector(cameraSessionDetector)
        CustomAnchorMonitor.OooO0Oo.OooO00o(cameraSessionDetector)
        CustomAnchorMonitor.OooO0Oo.OooO00o(OooO0OO.OooO0o)
    }

    private fun registerDetector(detector: OooO00o) {
        for (eventId in detector.OooO0o()) {
            // Later registrations overwrite earlier ones for a shared event id, so registration
            // order decides ownership.
            detectors[eventId] = detector
        }
    }

    fun getDetector(actionId: Int): OooO00o {
        return detectors[actionId] ?: OooOO0.OooO0O0
    }

    fun getApiConfig(actionId: Int): ApiConfig? {
        return getDetector(actionId).OooO0o0(actionId)
    }

    /**
     * Empty; calling it only forces the object's init block to run.
     */
    fun init() {}
}
