/*
 * Builds a CacheConfigBuilder, lets initBlock set it up, then copies each of its values into a
 * property here once, at construction. Afterwards the config no longer depends on that builder,
 * and only jsonConfig can be reassigned.
 */
package unnamed

import android.content.Context
import com.google.gson.JsonObject

/**
 * Immutable configuration whose values are copied from a [CacheConfigBuilder] filled in by [initBlock].
 */
class CacheConfig internal constructor(initBlock: CacheConfigBuilder.() -> Unit) {

    /** see [CachePolicy] */
    val policy: CachePolicy?

    /** see [LoaderFactory] */
    val loader: LoaderFactory?

    /** see [ListenerFactory] */
    val listener: ListenerFactory?

    val retryCount: Int

    val enabled: Boolean

    val offline: Boolean

    val debug: Boolean

    val callback: CacheCallback?

    val cacheable: Boolean

    val timeout: Int

    val secure: Boolean

    val strict: Boolean

    val verbose: Boolean

    val context: Context?

    private val maxSize: Long?
    val minSize: Long?

    var jsonConfig: JsonObject? = null

    val remote: Boolean

    val safe: Boolean

    val persistent: Boolean

    val background: Boolean

    init {
        // The builder exists only inside this constructor. apply runs initBlock with the builder
        // as receiver, so any field initBlock leaves alone keeps the builder's default.
        val cacheBuilder = CacheConfigBuilder().apply(initBlock)
        policy = cacheBuilder.policy
        loader = cacheBuilder.loader
        listener = cacheBuilder.listener
        retryCount = cacheBuilder.retryCount
        enabled = cacheBuilder.enabled
        offline = cacheBuilder.offline
        debug = cacheBuilder.debug
        callback = cacheBuilder.callback
        cacheable = cacheBuilder.cacheable
        timeout = cacheBuilder.timeout
        secure = cacheBuilder.secure
        strict = cacheBuilder.strict
        verbose = cacheBuilder.verbose
        context = cacheBuilder.context
        // maxSize is copied but kept private, unlike minSize, so only minSize can be read from
        // outside.
        maxSize = cacheBuilder.maxSize
        minSize = cacheBuilder.minSize
        // This copies the reference, so the JsonObject is shared rather than duplicated, and
        // jsonConfig stays a var that can be replaced after construction.
        jsonConfig = cacheBuilder.jsonConfig
        remote = cacheBuilder.remote
        safe = cacheBuilder.safe
        persistent = cacheBuilder.persistent
        background = cacheBuilder.background
    }
}
