/*
 * Converts parameter maps to and from JSON where every value is an object holding a TYPE tag and a
 * VALUE. toJsonObject tries the scalar encoder first, then recurses through encodeArray or
 * encodeMap; decodeValue reverses this by dispatching on TYPE. Encoding fails as a whole when any
 * nested value has no supported type.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object JsonParams {

    /**
     * Unknown or missing TYPE, including the "Null" tag that encodeValue writes, yields null.
     */
    private fun decodeValue(json: JsonObject): Any? {
        return when (json.get("TYPE")?.asString) {
            "Long" -> json.get("VALUE")?.asLong
            "Int" -> json.get("VALUE")?.asInt
            "Short" -> json.get("VALUE")?.asShort
            "Byte" -> json.get("VALUE")?.asByte
            "Char" -> json.get("VALUE")?.asCharacter
            "Float" -> json.get("VALUE")?.asFloat
            "Double" -> json.get("VALUE")?.asDouble
            "String" -> json.get("VALUE")?.asString
            "Map" -> json.get("VALUE")?.asJsonObject?.let { decodeMap(it) }
            "Array" -> json.get("VALUE")?.asJsonArray?.let { decodeArray(it) }
            else -> null
        }
    }

    /**
     * Elements decoding to null stay in the list, so positions are kept; a non-object element
     * fails the cast.
     */
    private fun decodeArray(json: JsonArray): Any {
        return json.map { decodeValue(it as JsonObject) }
    }

    private fun decodeMap(json: JsonObject): Any {
        val next = HashMap<String, Any>()
        // Entries decoding to null are skipped, so a map with a null value comes back without that
        // key.
        json.entrySet().forEach {
            (decodeValue(it.value as JsonObject) ?: return@forEach)?.let { value ->
                next[it.key] = value
            }
        }
        return next
    }

    /**
     * The return inside apply exits encodeValue, so anything besides null and the listed scalars,
     * a Boolean or List for instance, yields null.
     */
    private fun encodeValue(data: Any?): JsonObject? {
        return JsonObject().apply {
            when (data) {
                null -> {
                    add("TYPE", JsonPrimitive("Null"))
                    add("VALUE", null as JsonElement?)
                }
                is Long -> {
                    add("TYPE", JsonPrimitive("Long"))
                    add("VALUE", JsonPrimitive(data))
                }
                is Int -> {

                    add("TYPE", JsonPrimitive("Int"))
                    add("VALUE", JsonPrimitive(data))
                }
                is Short -> {
                    add("TYPE", JsonPrimitive("Short"))
                    add("VALUE", JsonPrimitive(data))
                }
                is Byte -> {
                    add("TYPE", JsonPrimitive("Byte"))
                    add("VALUE", JsonPrimitive(data))
                }
                is Char -> {
                    add("TYPE", JsonPrimitive("Char"))
                    add("VALUE", JsonPrimitive(data))
                }
                is Float -> {
                    add("TYPE", JsonPrimitive("Float"))
                    add("VALUE", JsonPrimitive(data))
                }
                is Double -> {
                    add("TYPE", JsonPrimitive("Double"))
                    add("VALUE", JsonPrimitive(data))
                }
                is String -> {
                    add("TYPE", JsonPrimitive("String"))
                    add("VALUE", JsonPrimitive(data))
                }
                else -> {
                    return null
                }
            }
        }
    }

    private fun encodeArray(any: Collection<*>): JsonObject? {
        return JsonObject().apply {
            val value = JsonArray().apply {
                any.map {
                    // One unencodable element makes the whole array null.
                    return@map toJsonObject(it) ?: return null
                }.forEach {
                    add(it)
                }
            }
            add("TYPE", JsonPrimitive("Array"))
            add("VALUE", value)
        }
    }

    private fun encodeMap(any: Map<*, *>): JsonObject? {
        return JsonObject().apply {
            val value = JsonObject().apply {
                any.forEach {
                    // A non-String key or unencodable value makes the whole map null.
                    if (it.key !is String) return null
                    val value = toJsonObject(it.value) ?: return null
                    add(it.key as String, value)
                }
            }
            add("TYPE", JsonPrimitive("Map"))
            add("VALUE", value)
        }
    }

    fun toJsonObject(value: Any?): JsonObject? {
        // Example: listOf(1) becomes {"TYPE":"Array","VALUE":[{"TYPE":"Int","VALUE":1}]}.
        return encodeValue(value) ?: (when (value) {
            is Collection<*> -> encodeArray(value)
            is Map<*, *> -> encodeMap(value)
            else -> null
        } ?: return null)
    }

    fun toJsonString(params: Map<String, Any?>, selectKeys: List<String>?) = JsonObject().apply {
        (selectKeys ?: return params.toString()).forEach {
            add(it, toJsonObject(params[it]) ?: return "")
        }
    }.toString()

    fun parseParams(value: String): Map<String, *>? {
        val next = HashMap<String, Any?>()
        // Failures are swallowed, so malformed input returns the entries stored before the
        // failure, possibly none, and never null.
        runCatching {
            StrategyStore.gson.fromJson(value, JsonObject::class.java).entrySet().forEach {
                // Each top-level value must be a JsonObject wrapper; entries decoding to null are
                // left out.
                next[it.key] = decodeValue(it.value as JsonObject) ?: return@forEach
            }
        }
        return next
    }
}
