package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent

object ExtraParamPrivacyRule : PrivacyRuleConfig {
    override val privacyCodes: List<Int> = listOf(100003)

    /**
     * Never blocks, whatever the deny parameters contain.
     */
    override fun shouldBlock(privacyEvent: PrivacyEvent, denyParams: Map<String, Any>): Boolean = false

    // Records the first call parameter as the origin parameter of the event.
    override fun addOriginParameter(privacyEvent: PrivacyEvent) {
        val parameters = privacyEvent.OooOO0().parameters
        // A null or empty parameter list adds nothing to the event.
        if (parameters == null || parameters.size == 0) return
        // A null first parameter is stored as null, not as the text "null".
        privacyEvent.OooOooo().add(mapOf("extra_parameter_origin" to parameters[0]?.toString()))
    }
}
