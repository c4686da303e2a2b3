/*
 * Converts between JSON strings and objects with one shared Gson instance. None of the three
 * parsing methods lets an Exception escape: each reports it as an ExceptionEvent under the
 * "label_gson_utils" scene, with the raw input attached, and returns null or an empty list
 * instead. Serializing a null object gives an empty string.
 */
package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic

object GsonUtils {
    /**
     * Gson is thread-safe, so every caller reuses this one instance.
     */
    private val gson: Gson = Gson()

    /**
     * json 字符串转成类对象
     */
    @JvmStatic
    fun <T> fromJsonClass(fromData: String?, clazz: Class<T>): T? {
        return try {
            gson.fromJson(fromData, clazz)
        } catch (e: Exception) {
            // The raw input goes into the report; a null input is recorded as an empty string.
            val listOf = mapOf(
                "json_string" to (fromData ?: "")
            )
            val exceptionEvent = ExceptionEvent(
                exception = e,
                scence = "label_gson_utils",
                extraData = listOf
            )
            exceptionEvent.reportException()
            // Null therefore means either a failed parse or a null or empty input, since Gson
            // returns null for both.
            null
        }
    }

    /**
     * json 字符串转成Type类对象
     */
    @JvmStatic
    fun <T> fromJsonType(fromData: String?, type: Type): T? {
        return try {
            gson.fromJson(fromData, type)
        } catch (e: Exception) {
            val listOf = mapOf(
                Pair("json_string", fromData ?: "")
            )
            val exceptionEvent = ExceptionEvent(
                exception = e,
                scence = "label_gson_utils",
                extraData = listOf
            )
            exceptionEvent.reportException()
            // Same as the class path, but the result is cast unchecked to T, so a wrong Type
            // surfaces only where the value is used.
            null
        }
    }

    /**
     * json 字符串转成List<T> 对象
     */
    @JvmStatic
    fun <T> fromJsonList(fromData: String?, clazz: Class<Array<T>>): List<T> {
        return try {
            val array = gson.fromJson(fromData, clazz)
            // A null array, as Gson returns for a null or empty string, becomes an empty ArrayList
            // rather than null.
            array
                ?.let { ArrayUtils2.toList(it) }
                ?: arrayListOf<T>()
        } catch (e: Exception) {
            val listOf = mapOf(
                Pair("json_string", fromData ?: "")
            )
            val exceptionEvent = ExceptionEvent(
                exception = e,
                scence = "label_gson_utils",
                extraData = listOf
            )
            exceptionEvent.reportException()
            // A failed parse also yields an empty list, so only the report tells it apart from
            // "[]".
            arrayListOf<T>() as List<T>
        }
    }

    /**
     * 转成json
     */
    @JvmStatic
    fun toJson(bodyObj: Any?): String {
        // Null gives "" rather than the JSON literal null.
        return bodyObj?.let { gson.toJson(it) } ?: ""
    }
}
