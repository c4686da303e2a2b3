/*
 * Reads typed values from the shared settings object, falling back to a default the caller gives,
 * and checks whether a provider's static field can be read.
 */
package unnamed

import com.bytedance.dataplatform.ABExtraProvider

object SettingsReader {

    fun isProviderAvailable(): Boolean {
        return try {
            // Reads a static field of the provider; an exception marks it as unavailable.
            ABExtraProvider.OooO0oo
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns defaultValue when the key is absent or when type is not one of the four handled
     * classes. Int::class.java and Boolean::class.java are the primitive classes, so passing the
     * boxed java.lang.Integer class also falls through to the default.
     */
    fun <T> getSettingValue(key: String, type: Class<T>, defaultValue: T?): T? {
        var value = defaultValue
        if (CJPaySettingsManager.getInstance().settings.has(key)) {
            if (type == String::class.java) {
                value = CJPaySettingsManager.getInstance().settings.optString(key) as T
            } else if (type == Int::class.java) {
                value = CJPaySettingsManager.getInstance().settings.optInt(key) as T
            } else if (type == Boolean::class.java) {
                value = CJPaySettingsManager.getInstance().settings.optBoolean(key) as T
            } else if (type == PayTypeSource::class.java) {
                // For PayTypeSource, the nested object stored under the key is parsed into that
                // type.
                value =
                    CJPayJsonParser.fromJson(CJPaySettingsManager.getInstance().settings.optJSONObject(key), type)
            }
        }
        return value
    }
}
