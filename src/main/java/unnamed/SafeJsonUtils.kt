/*
 * JSON helpers over org.json that swallow exceptions rather than throw them: failed parsing gives
 * an empty JSONObject, failed map conversion gives null, and failed list conversion gives an empty
 * JSONArray.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

object SafeJsonUtils {
    fun parseJsonOrEmpty(jsonStr: String): JSONObject = try {
        JSONObject(jsonStr)
    } catch (_: Exception) {
        JSONObject()
    }

    fun parseJsonOrEmpty2(jsonStr: String?): JSONObject = try {
        JSONObject(jsonStr)
    } catch (_: Exception) {
        JSONObject()
    }

    fun JSONObject.safePut(key: String?, value: Any?) {
        try {
            // A null key is skipped silently; exceptions from put are printed, not rethrown.
            key?.let { put(it, value) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toJsonOrNull(map: Map<String, Any?>): JSONObject? = try {
        JSONObject(map)
    } catch (_: Exception) {
        null
    }

    fun <T> List<T>?.toJsonArray(): JSONArray {
        if (this == null) return JSONArray()

        return try {
            val arr = JSONArray()
            for (i in 0 until size) {
                arr.put(this[i])
            }
            arr
        } catch (_: Exception) {
            JSONArray()
        }
    }
}
