/*
 * Wraps one lazily created Gson instance for converting between JSON text and objects. pack builds
 * a brace-wrapped string from parallel key and value arrays without using Gson.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

object GsonUtils {
    private var sGson: Gson? = null

    val gson: Gson?
        @Synchronized get() {
            if (sGson == null) sGson =
                Gson()
            return sGson
        }

    fun <T> from(content: String?, targetClass: Class<T>?): T {
        return gson!!.fromJson(content, targetClass)
    }

    fun <T> from(content: String?, type: Type?): T? {
        return gson!!.fromJson(content, type)
    }

    fun <T> toJson(`object`: T): String {
        return gson!!.toJson(`object`)
    }

    fun jsonToMap(content: String?): Map<String, String> {
        return gson!!.fromJson(
            content,
            object : TypeToken<Map<String?, String?>?>() {}.type
        )
    }

    /**
     * @param keys   为键数组
     * @param values 为值数组
     * @return 返回组装后的字符串
     */
    fun pack(keys: Array<String>?, values: Array<String>?): String? {
        // A null array or arrays of different lengths return null; keys ["a","b"] with values
        // ["1","2"] give {'a':'1','b':'2'}.
        if (keys != null && values != null && keys.size == values.size) {
            val sb = StringBuilder()
            sb.append('{')
            for (i in keys.indices) {
                sb.append(String.format("'%s':'%s'", keys[i], values[i]))
                if (i != keys.size - 1) {
                    sb.append(',')
                }
            }
            sb.append('}')
            return sb.toString()
        }
        return null
    }
}
