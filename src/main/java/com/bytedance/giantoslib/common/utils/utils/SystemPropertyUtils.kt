/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties get
 * and set methods through reflection, logging any failure.
 */
package com.bytedance.giantoslib.common.utils.utils

import com.bytedance.giantoslib.common.utils.log.HLogger

object SystemPropertyUtils {
    private const val TAG = "SystemPropertyUtils"

    fun getProperty(key: String?, defaultValue: String?): String? {
        var ret = defaultValue
        try {
            val c = Class.forName("android.os.SystemProperties")
            val m = c.getMethod("get", String::class.java, String::class.java)
            // The class object is passed as receiver, which a static method ignores; if lookup,
            // the call or the String cast throws, ret keeps defaultValue.
            ret = m.invoke(c, key, defaultValue) as String
        } catch (e: Exception) {
            HLogger.tag(TAG).e(e)
        }
        return ret
    }

    fun setProperty(key: String?, value: String?): Boolean {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            val m = c.getMethod("set", String::class.java, String::class.java)
            m.invoke(c, key, value)
            // True only means the reflective call returned without throwing.
            true
        } catch (e: Exception) {
            HLogger.tag(TAG).e(e)
            false
        }
    }
}
