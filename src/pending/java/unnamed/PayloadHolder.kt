package unnamed

import com.google.gson.JsonObject

class PayloadHolder constructor(private val value: Lazy<Any>, private val data: UnaryFunction<KeyValueStore3, Any> , private val json: JsonObject) {

    val resultMap: UnaryFunction<KeyValueStore3, Any>
        get() = data
    /**
     * Forces the lazy value. A value that is not a ResolvedPayload throws ClassCastException.
     */
    val resolved: ResolvedPayload
        get() = value.value as ResolvedPayload

    fun getJson(): JsonObject {
        return json
    }
}
