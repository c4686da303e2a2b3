/*
 * Supplies a JSON strategy configuration at priority 2. It prefers a copy saved in a key-value
 * store and falls back to a local config file. initContent fills cachedContent; saveContent writes
 * JSON back under the same "content" key, so later loads read the saved copy.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject

object KevaCacheConfig : StrategyProvider {
    override var cachedContent: JsonObject? = null
    override fun name() = "Keva缓存配置"
    private val storage by lazy { Environment2.getStorageProvider()?.getStore("rule_settings_storage") }

    fun initContent(context: Context, configFileName: String) {
        Monitor2.runMonitored({
            try {
                val stored = storage?.get("content")
                // A null or empty stored string, including when no storage provider exists, falls
                // back to the local file.
                cachedContent = if (stored != null && stored.isNotEmpty()) Gson().fromJson(stored, JsonObject::class.java)
                    else LocalConfigLoader.loadConfig(context, configFileName)
            } catch (e: Throwable) {
                // Load failures leave the cached content unchanged
            }
        }, "com.ss.android.ugc.aweme.ruler_adapter_impl.SettingsAndLocalStrategyProvider.initContent")
    }

    fun saveContent(content: JsonObject?) {
        // Null content returns without writing; the lock is taken on the content object itself.
        synchronized(content ?: return) { storage?.put("content", content.toString()) }
    }

    override fun priority() = 2
}
