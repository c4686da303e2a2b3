/*
 * Turns the JSON config stored under the key timon_cache into per-API cache interceptors and hands
 * the whole set to CacheRegistry. init and onConfigUpdate follow the same path: read the config,
 * parse it with Gson, then rebuild the interceptor map from scratch. No state is kept in this
 * class between calls, because each run builds and registers a fresh map. Whether the service runs
 * at all depends on enable, which consults a feature switch once the network is ready.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.commoncache.CacheGroup
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.ApiArgs
import unnamed.AppConfig
import unnamed.CacheFilterFactory
import unnamed.CacheInterceptor
import unnamed.CacheRegistry
import unnamed.ConfigService
import unnamed.FeatureSwitches
import unnamed.GsonHolder
import unnamed.InitExtra
import unnamed.KeyValueStore
import unnamed.TimonLogger
import unnamed.toStoreKey

/**
 * Lifecycle service that initializes cache groups from config.
 * Parses TMCacheConfig and registers CacheInterceptor per apiId.
 */
@ServiceImpl(service = ITMLifecycleService::class, singleton = true)
class CacheLifecycleServiceImpl : ITMLifecycleService {

    /**
     * Builds one interceptor per apiId from each group. A group whose strategy cannot be created
     * is skipped, so none of its apiIds get an interceptor.
     */
    private fun registerCacheGroups(cacheConfig: TMCacheConfig?) {
        val interceptors = mutableMapOf<String, CacheInterceptor<ApiArgs>>()

        val cacheGroups: List<CacheGroup>? = cacheConfig?.cacheGroups
        if (cacheGroups != null) {
            for (group in cacheGroups) {
                val keyValueStore: KeyValueStore = unnamed.KeyValueStoreFactory.create(group.store)

                val strategy = unnamed.StrategyFactory.create<Any?>(
                    group.strategy,
                    group.params
                ) ?: continue

                val filter = CacheFilterFactory.create(group.filter)

                // Every apiId in one group shares the same store, strategy and filter instances
                // but gets its own interceptor. Keys are apiId.toString(), so an id repeated in a
                // later group overwrites the earlier entry.
                for (apiId in group.apiIds) {
                    val interceptor = CacheInterceptor<ApiArgs>(
                        strategy = strategy,
                        keyValueStore = keyValueStore,
                        keyGetter = { it.toStoreKey() },
                        shouldCache = filter,
                        intercept = group.intercept
                    )
                    interceptors[apiId.toString()] = interceptor
                }

                TimonLogger.instance.debug(
                    "CacheEnv",
                    "register ${group.apiIds} cache group with ${group.store}(store), ${group.strategy}(strategy)"
                )
            }
        }

        // Registered even when empty, so a missing config replaces the previous groups.
        CacheRegistry.register(interceptors)
    }

    override fun init(
        appId: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        initExtra: InitExtra?
    ) {
        // A missing config returns early and leaves the current registry untouched. A config that
        // fails to parse instead yields null, and that registers an empty map.
        val config: JsonObject = ConfigService.instance.getConfig(configKey()) ?: return
        val cacheConfig = runCatching {
            GsonHolder.gson.fromJson(config, TMCacheConfig::class.java)
        }.getOrNull()
        registerCacheGroups(cacheConfig)
    }

    override fun release() {}

    override fun onConfigUpdate() {
        val config: JsonObject = ConfigService.instance.getConfig(configKey()) ?: return
        val cacheConfig = runCatching {
            GsonHolder.gson.fromJson(config, TMCacheConfig::class.java)
        }.getOrNull()
        registerCacheGroups(cacheConfig)
    }

    override fun configKey() = "timon_cache"

    /**
     * Once the network is ready, the feature switch decides and defaults to true. Before that, the
     * default from ITMLifecycleService applies.
     */
    override fun enable() = if (AppConfig.isNetworkReady()) {
        FeatureSwitches.getBoolean("init.timon_cache.enable", true)
    } else super.enable()
}
