/*
 * Reads the first line of the thermal zone 1 file and returns it as raw text, with no parsing. Any
 * exception while opening or reading is printed and leaves an empty string. The finally block
 * closes both readers, and an IOException from closing propagates as declared.
 */
package com.bytedance.giantoslib.common.utils.utils

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object CpuUtils {
    /**
     * 获得cpu温度
     */
    @Throws(IOException::class)
    @JvmStatic
    fun getCpuTemp(): String {
        var cpuTempStr = ""
        var fileReader: FileReader? = null
        var bfReader: BufferedReader? = null
        try {
            fileReader = FileReader("/sys/class/thermal/thermal_zone1/temp")
            bfReader = BufferedReader(fileReader)
            val string = bfReader.readLine()
            cpuTempStr = string
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bfReader?.close()
            fileReader?.close()
        }

        return cpuTempStr
    }
}
