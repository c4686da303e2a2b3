package unnamed

import com.google.gson.Gson

object JsonParsers {
    /** The object the JSON describes; null for a null, empty or malformed string. */
    fun <T> parse(gson: Gson, json: String?, type: Class<T>): T? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, type) }.getOrNull()
}
