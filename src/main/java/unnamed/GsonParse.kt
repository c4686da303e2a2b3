package unnamed

import com.google.gson.Gson

/**
 * Parses json into cls; malformed json gives null instead of throwing.
 */
fun <T> Gson.parseJson(json: String, cls: Class<T>): T? =
    runCatching { fromJson(json, cls) }.getOrNull()
