/*
 * Holds one recorded privacy API call and flattens it into string maps for reporting. toEventMap
 * carries only the event type. toBaseMap carries the id and the call's identity under
 * rule_engine_param_ keys. toFullMap starts from the base map and adds timing, downgrade, strategy
 * and ruler values, the extra parameters and the JSON of privacyApiData. The throwable, thread
 * name and stack trace never appear in these maps.
 */
package unnamed

data class PrivacyApiEvent(
    private val id: String,
    private val eventType: String,
    private val apiId: Int,
    private val isReflection: Boolean,
    private val clazzName: String,
    private val method: String,
    private val threadName: String,
    private val invokeTime: Long,
    private var isDowngrade: Boolean,
    private var throwable: Throwable?,
    private var strategyNames: String?,
    private var rulerKeys: String?,
    private var stackTrace: String?,
    private var extraParameters: Map<String, Any?>,
    private var privacyApiData: PrivacyApiData
) {
    fun getMethod(): String {
        return method
    }

    fun getClazzName(): String {
        return clazzName
    }

    fun getEventType(): String = eventType


    fun toEventMap(): HashMap<String, String> {
        val eventMap = HashMap<String, String>()
        eventMap["EventType"] = eventType
        return eventMap
    }


    fun toBaseMap(): HashMap<String, String> {
        val baseMap = HashMap<String, String>()
        baseMap["id"] = id
        baseMap["rule_engine_param_className"] = clazzName
        baseMap["rule_engine_param_method"] = method
        baseMap["rule_engine_param_apiId"] = apiId.toString()
        baseMap["rule_engine_param_isReflection"] = isReflection.toString()
        return baseMap

    }

    fun toFullMap(): HashMap<String, String> {
        val result = toBaseMap()
        result["rule_engine_param_invokeTime"] = invokeTime.toString()
        // Booleans are encoded differently: isDowngrade becomes "1" or "0", while isReflection in
        // the base map becomes "true" or "false".
        result["rule_engine_param_isDowngrade"] = if (isDowngrade) "1" else "0"
        // A null strategyNames or rulerKeys is written as an empty string, so these keys are
        // always present.
        result["rule_engine_param_strategyNames"] = strategyNames ?: ""
        result["rule_engine_param_rulerKeys"] = rulerKeys ?: ""
        // Null extra values are skipped. An extra key that matches an earlier key overwrites it;
        // for example, an extra "id" replaces the event id. An extra named privacy_api_call_data
        // is itself replaced on the next line.
        extraParameters.forEach { (key, value) -> value?.toString()?.let {
            result[key] = it
        } }
        result["privacy_api_call_data"] = privacyApiData.toJson()
        return result
    }

    fun getStackTrace(): String? {
        return stackTrace
    }

    fun getThreadName(): String {
        return threadName
    }

    override fun toString(): String {
        return "PrivacyEvent(id=$id, eventType=$eventType, apiId=$apiId, isReflection=$isReflection, " +
            "clazzName=$clazzName, method=$method, threadName=$threadName, invokeTime=$invokeTime, " +
            "isDowngrade=$isDowngrade, throwable=$throwable, strategyNames=$strategyNames, " +
            "rulerKeys=$rulerKeys, stackTrace=$stackTrace, extraParameters=$extraParameters, " +
            "privacyApiData=$privacyApiData)"
    }
}
