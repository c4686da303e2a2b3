/*
 * Caches strategy lists under the MD5 hex of a key string, in a memory LRU backed by two named
 * stores: source holds each list joined with ", ", and source + "_data" holds the original key
 * string. Evicting a memory entry deletes both stored entries. get falls back to the source store
 * on a memory miss, loadCacheFromStorage refills memory from it, and repairStoredEntries replays
 * saved key strings through RuleEngine.
 */
package unnamed

class StrategyCache(val source: String) {
    private val cache = EvictionLruCache<String, List<String>>(1000).apply {
        evictingAll(object : EvictionLruCache.EvictionListener<String, List<String>> {
            override fun onEntryEvicted(key: String, value: List<String>) {
                // 淘汰时同步删除两级存储中的对应键
                FirstPartyProvider.storageProvider?.getStore(source)?.remove(key)
                FirstPartyProvider.storageProvider?.getStore(source + "_data")?.remove(key)
            }
        })
    }

    // 缓存策略结果
    fun put(keyStr: String, strategyList: List<String>) {
        // Both branches run the same body, via Flags.runTask when the debug flag is true and
        // otherwise as a Scheduler task with zero delay; memory is updated before storage, and
        // storage errors are dropped.
        if (Flags.debugFlag().get() == true) {
            Flags.runTask {
                val key = DigestUtils.md5Hex(keyStr).trim()

                cache.put(key.trim(), strategyList)
                try {
                    FirstPartyProvider.storageProvider?.getStore(source)?.put(key, strategyList.joinToString(", "))
                    FirstPartyProvider.storageProvider?.getStore(source + "_data")?.put(key, keyStr)
                } catch (e: Throwable) {
                }
            }
        } else {
        Scheduler.instance.schedule({
            val key = DigestUtils.md5Hex(keyStr).trim()

            cache.put(key.trim(), strategyList)
            try {
                FirstPartyProvider.storageProvider?.getStore(source)?.put(key, strategyList.joinToString(", "))
                FirstPartyProvider.storageProvider?.getStore(source + "_data")?.put(key, keyStr)
            } catch (e: Throwable) {
            }
        }, 0L)
        }
    }

    // 清除缓存
    fun clear() {
        cache.clearAll()
    }

    // 获取缓存策略
    fun get(keyStr: String): List<String>? {
        return try {
            val key = DigestUtils.md5Hex(keyStr).trim()

            var strategyList = cache.get(key)
            // Storage is read only when memory misses and the provider allows caching; the result
            // is returned without being put back in memory.
            if (strategyList == null && FirstPartyProvider.isCacheEnabled()) {
                // 内存未命中时从持久存储读取
                val entry = FirstPartyProvider.storageProvider?.getStore(source)
                val entrystr = entry?.get(key)
                if (entrystr != null) {
                    // Stored empty text means an empty list, since splitting "" would yield one
                    // empty string.
                    if (entrystr.isEmpty()) {
                        strategyList = mutableListOf<String>()
                    } else {
                        strategyList = entrystr.split(", ")
                    }
                }
            }
            strategyList
        } catch (e: Throwable) {
            // Any failure, including hashing, reads as a miss.
            null
        }
    }

    // 修复缓存键
    fun repairStoredEntries() {
        val map = FirstPartyProvider.storageProvider?.getStore(source + "_data")?.getAll() ?: return
        val it = map.entries
        for (entry in it) {
            try {
                val v = entry.value
                if (v == null) {
                    continue
                }
                try {
                    // The stored original key is parsed back into parameters; none means both
                    // entries are deleted, otherwise the query is re-run with the flag set to
                    // true.
                    val params = CacheKeyBuilder.parseParams(v.toString())
                    if (params == null || params.isEmpty()) {
                        FirstPartyProvider.storageProvider?.getStore(source + "_data")?.remove(entry.key)
                        FirstPartyProvider.storageProvider?.getStore(source)?.remove(entry.key)
                        continue
                    }
                    RuleEngine.queryStrategiesWithCacheFlag(source, params, true)
                } catch (e: Throwable) {
                    continue
                }
            } catch (e: Throwable) {
                continue
            }
        }
    }

    // 从二级缓存加载恢复
    fun loadCacheFromStorage() {
        val map = FirstPartyProvider.storageProvider?.getStore(source)?.getAll() ?: return
        val it = map.entries
        for (entry in it) {
            try {
                val v = entry.value
                if (v == null) {
                    continue
                }
                try {
                    val entrystr = entry.value.toString()
                    var strategyList: List<String>
                    if (entrystr.isEmpty()) {
                        strategyList = mutableListOf()
                    } else {
                        strategyList = entrystr.split(", ")
                    }

                    // Stored keys are already hashed, so they go into memory unchanged.
                    cache.put(entry.key, strategyList)
                } catch (e: Throwable) {
                    continue
                }
            } catch (e: Throwable) {
                continue
            }
        }
    }
}
