/*
 * Kotlin extension helpers for org.json and Gson: copying an object minus chosen keys, typed reads
 * of arrays into lists or sets, lenient string parsing, and Gson conversion to and from JSON. The
 * typed readers are inline and reified, so each element is cast to T at the call site, and
 * elements that are null or of another type are silently dropped. The parsers return null for
 * blank or malformed input instead of throwing.
 */
@file:JvmName("JSONExtKt")

package com.bytedance.android.standard.tools.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.copy(excludeKeys: Set<String> = emptySet()): JSONObject {
    val jsonObject = JSONObject()
    for (key in keys().asSequence().filterNot { excludeKeys.contains(it) }) {
        // The same value references are stored, so nested objects and arrays are shared with the
        // source rather than deep-copied.
        jsonObject.putOpt(key, opt(key))
    }
    return jsonObject
}

inline fun <reified T> JSONObject.optList(key: String): List<T> {
    val list = optJSONArray(key) ?: return emptyList()
    // Example: reading [1, "a", null] as List<Int> yields [1].
    return (0 until list.length()).mapNotNull {
        list.opt(it) as? T
    }
}

inline fun <reified T> JSONObject.optSet(key: String): Set<T> {
    val list = optJSONArray(key) ?: return emptySet()
    val size = list.length()
    // Duplicate elements collapse, so the set can be smaller than the array.
    val result = HashSet<T>(size)
    for (i in 0 until size) {
        (list.opt(i) as? T)?.let(result::add)
    }
    return result
}

fun String?.toJSONArray(): JSONArray? {
    if (this.isNullOrBlank()) return null
    return try {
        JSONArray(this)
    } catch (e: Throwable) {
        null
    }
}

fun String?.toJSONObject(): JSONObject? {
    if (this.isNullOrBlank()) return null
    return try {
        JSONObject(this)
    } catch (e: Throwable) {
        null
    }
}

inline fun <reified T> JSONArray.toList(): List<T> {
    return (0 until length()).mapNotNull { opt(it) as? T }
}

inline fun <reified T> String.toObjectByGson(): T {
    // T::class.java carries no generic arguments, so for a target such as List<Foo> Gson falls
    // back to its default element types.
    return Gson().fromJson(this, T::class.java)
}

fun Any.toPrettyStringByGson(): String {
    return GsonBuilder().setPrettyPrinting().create().toJson(this)
}

inline fun <reified T> JSONArray.toSet(): Set<T> {
    val size = length()
    val result = HashSet<T>(size)
    for (i in 0 until size) {
        (opt(i) as? T)?.let(result::add)
    }
    return result
}

fun Any.toStringByGson(): String {
    return GsonBuilder().create().toJson(this)
}
