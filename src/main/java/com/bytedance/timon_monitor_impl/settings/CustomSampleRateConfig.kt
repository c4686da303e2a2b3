/*
 * Merges four JSON objects into one table. Each object maps a key to a number, and the table maps
 * each key to a ten-slot array of doubles, where the slot tells which object the number came from.
 * toLineFormat fills the table through parseLineFormat on its first call and caches it in
 * linesFormat, so later calls return that same map.
 */
package com.bytedance.timon_monitor_impl.settings

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class CustomSampleRateConfig(
    @SerializedName("monitor_normal")
    val monitorNormal: JsonObject = JsonObject(),
    @SerializedName("monitor_error")
    val monitorError: JsonObject = JsonObject(),
    @SerializedName("intercept_error")
    val interceptError: JsonObject = JsonObject(),
    @SerializedName("normal_rate")
    val normalRate: JsonObject = JsonObject(),
) : Serializable {

    @Expose(serialize = false, deserialize = false)
    private var linesFormat: HashMap<String, DoubleArray>? = null

    @Suppress("MagicNumber")
    private fun parseLineFormat(
        i: Int,
        result: HashMap<String, DoubleArray>,
        entry: Map.Entry<String, JsonElement>
    ) {
        // A value that is not a number makes asDouble throw, and that value is dropped. A key
        // whose every value fails never enters the map, because the put only runs after a
        // successful parse.
        try {
            val item = result[entry.key] ?: DoubleArray(10)
            item[i] = entry.value.asDouble
            result[entry.key] = item
        } catch (_: Exception) {
        }
    }

    fun toLineFormat(): HashMap<String, DoubleArray> {
        linesFormat?.let { return it }
        linesFormat = hashMapOf()

        // Slots 0 to 3 follow this order of objects. For example, monitor_normal {"x":0.5} plus
        // normal_rate {"x":1} gives x = [0.5, 0, 0, 1, 0, ...], and unset slots stay 0.0.
        monitorNormal.entrySet().forEach {
            parseLineFormat(0, linesFormat!!, it)
        }

        monitorError.entrySet().forEach {
            parseLineFormat(1, linesFormat!!, it)
        }

        interceptError.entrySet().forEach {
            parseLineFormat(2, linesFormat!!, it)
        }

        normalRate.entrySet().forEach {
            parseLineFormat(3, linesFormat!!, it)
        }

        return linesFormat!!
    }

    override fun toString(): String {
        return "CustomSampleRateConfig(monitorError='$monitorError',interceptError='$interceptError',normalRate='$normalRate')"
    }
}
