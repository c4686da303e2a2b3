/*
 * Reads typed values from the pay settings JSON, falling back to a caller default, and probes
 * whether the AB extra provider can be accessed.
 */
package unnamed

import com.bytedance.dataplatform.ABExtraProvider

object SettingsValueReader {

    fun isAbExtraAvailable(): Boolean {
        return try {
            // Reading the field is the whole probe; any Exception thrown during access yields
            // false.
            ABExtraProvider.OooOOOO
            true
        } catch (e: Exception) {
            false
        }
    }

    fun<T> getSettingValue(key: String, clazz: Class<T>, defaultValue: T): T {
        var result = defaultValue
        val settingsManager = CJPaySettingsManager.getInstance()
        // The default is returned unchanged when the key is missing or the class matches none of
        // the branches.
        if (settingsManager.getSettings().has(key)) {
            // Matching is by exact class; Int::class.java is the primitive int class, so passing
            // the boxed Integer class falls through to the default.
            if (clazz == String::class.java) {
                result = CJPaySettingsManager.getInstance().getSettings()
                    .optString(key) as T
            } else if (clazz == Int::class.java) {
                result = CJPaySettingsManager.getInstance().getSettings()
                    .optInt(key) as T
            } else if (clazz == Boolean::class.java) {
                result = CJPaySettingsManager.getInstance().getSettings()
                    .optBoolean(key) as T
            } else if (clazz == BaseModel::class.java) {
                result = JsonObjectMapper.fromJsonObject(
                    CJPaySettingsManager.getInstance().getSettings().optJSONObject(key),
                    clazz
                )
            }
        }

        return result
    }
}
