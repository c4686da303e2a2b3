/*
 * Defines an in-memory image cache keyed by CacheKey and holding CacheValue, both compared by
 * content with extras copied through immutableMapOf. Size limiting is on by default, so the nested
 * Builder needs setMaxSizePercent before build. Build then picks an LRU or no-op store, wraps it
 * with a size limit or a plain wrapper, and returns a CachingImageCache over both layers.
 */
package unnamed

import android.content.Context

interface ImageCache2 {

    /**
     * Key to cache data.
     */
    class CacheKey @JvmOverloads constructor(
        private val key: String,
        extras: Map<String, String> = mapOf(),
    ) {
        val extras = immutableMapOf(extras)

        /**
         * Keys match only when both the key string and the extras maps are equal, so one string
         * with different extras names separate entries.
         */
        override fun equals(other: Any?): Boolean {
            return this === other ||
                    other is CacheKey &&
                    key == other.key &&
                    extras == other.extras
        }

        override fun hashCode(): Int {
            return 31 * key.hashCode() + extras.hashCode()
        }

        override fun toString(): String {
            return "Key(key=$key, extras=$extras)"
        }
    }

    /**
     * Value to be cached.
     */
    class CacheValue @JvmOverloads constructor(
        val image: CanvasImage,
        extras: Map<String, Any> = mapOf(),
    ) {
        /**
         * Additional information about the image.
         */
        val extras = immutableMapOf(extras)

        override fun equals(other: Any?): Boolean {
            return this === other ||
                    other is CacheValue &&
                    image == other.image &&
                    extras == other.extras
        }

        override fun hashCode(): Int {
            return 31 * image.hashCode() + extras.hashCode()
        }

        override fun toString(): String {
            return "Value(image=$image, extras=$extras)"
        }
    }

    class Builder {

        /**
         * A factory that computes the maximum size in bytes. This is used only if `sizeLimited` is true.
         */
        private var maxSizeBytesFactory: (() -> Long)? = null

        private var sizeLimited = true

        private var lruEnabled = true

        /**
         * Set memory cache size.
         *
         * @param context An Android context.
         * @param percent In the range of [0.0, 1.0].
         * @return this builder.
         */
        fun setMaxSizePercent(context: Context, percent: Double = getCacheRatio(context)): Builder {
            // Values outside 0.0 to 1.0 throw IllegalArgumentException; the default comes from
            // getCacheRatio.
            require(percent in 0.0..1.0) {
                "percent must be in the range [0.0, 1.0]."
            }
            // Computed only at build time; for example, percent 0.25 with a 400000000 byte limit
            // gives 100000000 bytes.
            maxSizeBytesFactory = { (percent * getMemoryLimitBytes(context)).toLong() }
            return this
        }

        fun build(): ImageCache2 {
            val realCache = if (lruEnabled) LruMemoryCache() else NoOpImageCache()
            val cache = if (sizeLimited) {
                // Throws IllegalStateException if setMaxSizePercent was never called.
                val size = maxSizeBytesFactory?.invoke() ?: error("maxSizeBytesFactory == null")
                // A size of zero or less drops the limit and only wraps the store.
                if (size > 0) SizeLimitedMemoryCache(size, realCache)
                else MemoryCacheWrapper(realCache)
            } else {
                MemoryCacheWrapper(realCache)
            }
            return CachingImageCache(cache, realCache)
        }
    }

    fun resize(sizeLimit: Long)

    fun get(key: CacheKey): CacheValue?

    fun put(key: CacheKey, value: CacheValue)

    fun getSize(): Long

    fun clear()
}
