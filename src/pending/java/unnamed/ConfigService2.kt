/*
 * Looks up named JSON configuration objects from a replaceable fetcher, a local JSON object and an
 * optional local source, with per-key override suppliers. getConfig routes by key: some keys load
 * directly, "timon_config" has every override merged in, two keys prefer their override, and other
 * keys come from an override or from inside "timon_config". Fetched objects are memoized per key
 * and override results once each, until clearCache resets both.
 */
package unnamed

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

object ConfigService2 {
    private var localConfig: JsonObject? = null
    private var fetcher: CachingFetcher? = null
    private val localFetcher = CachingFetcher(LocalConfigSource())
    private var useLocalFallback = false
    
    /**
     * Memoizes the supplier's first result, including null; later calls return it without calling
     * the supplier again until reset.
     */
    class LazyValue(private val supplier: () -> JsonObject?) : () -> JsonObject? {
        private var value: JsonObject? = null
        private var initialized = false
        
        override fun invoke(): JsonObject? {
            if (!initialized) {
                value = supplier()
                initialized = true
            }
            return value
        }
        
        fun reset() {
            value = null
            initialized = false
        }
    }
    
    /**
     * Caches only non-null results, so a key whose delegate returned null is asked again next
     * time; with a null delegate every lookup returns null.
     */
    class CachingFetcher(private val delegate: ((String) -> JsonObject?)?) : (String) -> JsonObject? {
        private val cache = ConcurrentHashMap<String, JsonObject>()
        
        override fun invoke(key: String): JsonObject? {
            val cached = cache[key]
            if (cached != null) return cached
            
            val value = delegate?.invoke(key)
            if (value != null) {
                cache[key] = value
            }
            return value
        }
        
        fun clear() {
            cache.clear()
        }
    }
    
    /**
     * Insertion-ordered, so overrides merge into timon_config in the order they were added.
     */
    private val overrides = linkedMapOf<String, LazyValue>()
    
    fun setFetcher(fetcher: ((String) -> JsonObject?)?) {
        // Wrapping in a new CachingFetcher discards everything the previous one had cached.
        this.fetcher = CachingFetcher(fetcher)
    }
    
    fun clearCache() {
        fetcher?.clear()
        overrides.values.forEach { it.reset() }
    }
    
    fun getConfig(key: String): JsonObject? {
        return when (key) {
            "rule_engine_strategy_sets_v2" -> loadConfig(key)
            "timon_config" -> {
                val config = loadConfig(key)
                // Merge overrides
                overrides.forEach { (overrideKey, lazyValue) ->
                    lazyValue()?.let { 
                        // Adds into the loaded object itself, which can be the instance held in
                        // the fetcher's cache; if nothing loaded, overrides are skipped and null
                        // is returned.
                        config?.add(overrideKey, it)
                    }
                }
                config
            }
            "sensitive_path_config" -> {
                val lazyValue = overrides[key]
                if (lazyValue != null) lazyValue() else loadConfig(key)
            }
            "timon_encryption_list" -> {
                val lazyValue = overrides[key]
                if (lazyValue != null) lazyValue() else loadConfig(key)
            }
            else -> {
                // Check overrides first
                overrides[key]?.invoke()?.let { return it }
                
                // Fall back to timon_config
                val timonConfig = loadConfig("timon_config")
                // Returns null when the member is absent; a member that is not a JSON object makes
                // Gson's cast fail.
                timonConfig?.getAsJsonObject(key)
            }
        }
    }
    
    fun getSubConfig(key: String, subKey: String): JsonObject? {
        // Any missing level yields null.
        return getConfig(key)?.getAsJsonObject(subKey)
    }
    
    fun getDeepConfig(key: String, subKey: String, deepKey: String): JsonObject? {
        return getSubConfig(key, subKey)?.getAsJsonObject(deepKey)
    }
    
    private fun loadConfig(key: String): JsonObject? {
        // Tries the cached fetcher, then the local JSON object's member, then the local source
        // only when useLocalFallback is set.
        var result = fetcher?.invoke(key)
        
        if (result == null) {
            result = localConfig?.getAsJsonObject(key)
        }
        
        if (useLocalFallback && result == null) {
            TimonLogger.instance.debug("TMConfigService", 
                "setting_fetcher return null for key[$key], try load from local")
            result = localFetcher(key)
        }
        
        return result
    }
}
