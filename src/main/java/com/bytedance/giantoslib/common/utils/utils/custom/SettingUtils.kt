/*
 * Reads integer, flag and string values from the system settings table, falling back to the
 * caller's default whenever the key is empty or the lookup fails. The Boolean overload is built on
 * the Int one, so a flag counts as true only when it is stored as exactly 1.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import com.bytedance.giantoslib.common.utils.utils.ResUtils

object SettingUtils {

    fun getSystem(key: String?, defaultValue: Boolean, context: Context? = ResUtils.getApplication()?.applicationContext): Boolean {
        // A default of true becomes 1, and any other stored value, such as 2, reads as false.
        val value = getSystem(key, if (defaultValue) 1 else 0, context)
        return value == 1
    }

    fun getSystem(key: String?, defaultValue: Int, context: Context? = ResUtils.getApplication()?.applicationContext): Int {
        if (TextUtils.isEmpty(key))
            return defaultValue
        var value = defaultValue
        try {
            // This throws when the key is absent or not an integer, and the catch then leaves the
            // default in place.
            value = Settings.System.getInt(context?.contentResolver, key)
        } catch (e: Exception) {
            // fall back to the default value
        }

        return value
    }

    fun getSystem(key: String?, defaultValue: String?, context: Context? = ResUtils.getApplication()?.applicationContext): String {
        if (TextUtils.isEmpty(key))
            return defaultValue ?: ""
        var result = defaultValue ?: ""
        try {
            result = Settings.System.getString(ResUtils.getApplication()?.contentResolver, key)
            // An empty or missing stored string also falls back to the default, so the result is
            // never null.
            if (TextUtils.isEmpty(result))
                result = defaultValue ?: ""
        } catch (e: Exception) {
            result = defaultValue ?: ""
        }
        return result
    }
}
