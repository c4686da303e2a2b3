/*
 * Holds a lazy value, a function over an EvaluationEnvironment and a JSON object; resolved forces
 * the lazy value and casts it to ResolvedPayload.
 */
package unnamed

import com.google.gson.JsonObject

class PayloadHolder constructor(private val value: Lazy<Any>, private val data: UnaryFunction<EvaluationEnvironment, Any> , private val json: JsonObject) {

    val resultMap: UnaryFunction<EvaluationEnvironment, Any>
        get() = data
    val resolved: ResolvedPayload
        get() = value.value as ResolvedPayload

    fun getJson(): JsonObject {
        return json
    }
}
