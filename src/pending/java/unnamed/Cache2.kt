package unnamed

import android.content.Context

/** A simple in-memory cache for images. */
interface Cache2 {
    /**
     * Caches a value for a given key.
     *
     * @param key the key of an image
     * @param value the image and optional extras for the given key
     */
    fun put(key: Key, value: Value)

    /**
     * Returns the cached value for a given key or returns null if there is no cached image for that
     * key.
     */
    operator fun get(key: Key): Value?

    val size: Long

    fun setMaxSize(size: Long)

    /** Clear all cached images. */
    fun clear()

    /** Key for [Cache2]. */
    class Key @JvmOverloads constructor(
        /** The key for caching the image. */
        private val key: String,

        /** Optional parameters to help with preprocessing or postprocessing. */
        extras: Map<String, String> = emptyMap()
    ) {
        // Extras take part in equals and hashCode, so the same key string with different extras
        // gives distinct keys.
        val extras: Map<String, String> = unmodifiableCopy(extras)

        override fun equals(other: Any?): Boolean {
            return this === other || other is Key && key == other.key && extras == other.extras
        }

        override fun hashCode(): Int {
            // Hash combines the key string and the extras, consistent with equals.
            return 31 * key.hashCode() + extras.hashCode()
        }

        override fun toString(): String {
            return "Key(key=$key, extras=$extras)"
        }
    }

    /** Cache value for [Cache2]. */
    class Value @JvmOverloads constructor(
        /** The image to store in the cache. */
        val image: Painter,

        /** Optional parameters to help with caching and decoding this image. */
        extras: Map<String, Any> = emptyMap()
    ) {
        val extras: Map<String, Any> = unmodifiableCopy(extras)

        override fun equals(other: Any?): Boolean {
            return this === other || other is Value && image == other.image && extras == other.extras
        }

        override fun hashCode(): Int {
            return 31 * image.hashCode() + extras.hashCode()
        }

        override fun toString(): String {
            return "Value(image=$image, extras=$extras)"
        }
    }

    class Builder {
        private var limitSize: Boolean = true
        private var useDefaultPolicy: Boolean = true
        private var maxSizeBytesFactory: (() -> Long)? = null

        /**
         * Sets the maximum size of the in-memory cache to [percent] of the memory size reported
         * by [MemoryInfo.memoryClassBytes].
         *
         * @param percent The fraction of memory to use (valid range is [0, 1.0])
         */
        fun withMaxSizePercent(
            context: Context,
            percent: Double = MemoryInfo.defaultMaxSizePercent(context)
        ): Builder {
            // Anything outside 0.0..1.0, including NaN, throws IllegalArgumentException.
            require(percent in 0.0..1.0) {
                "percent must be in the range [0.0, 1.0]."
            }


            // Memory is read only when build runs, and again on every build.
            maxSizeBytesFactory = { computeMaxSizeBytes(percent, context) }
            return this
        }

        private fun computeMaxSizeBytes(percent: Double, context: Context): Long {
            val memoryClassBytes: Long = MemoryInfo.memoryClassBytes(context)
            // Truncates toward zero. For example, 0.25 × 268435456 bytes gives 67108864. A percent
            // of 0.0 gives 0, which makes build choose a write-only cache.
            return (percent * memoryClassBytes).toLong()
        }

        fun build(): Cache2 {
            // LRU when useDefaultPolicy is true, which is the default. Otherwise FIFO.
            val cachePolicy = if (useDefaultPolicy) LruCachePolicy() else FifoCachePolicy()

            val strongCache: ImageCache = when {
                limitSize -> {
                    // limitSize defaults to true, so build throws IllegalStateException unless
                    // withMaxSizePercent was called first.
                    val maxSizeBytes =
                        checkNotNull(maxSizeBytesFactory) { "maxSizeBytesFactory == null" }.invoke()

                    when {
                        // Only a positive size gets a sized cache. Zero falls through to the
                        // write-only cache.
                        maxSizeBytes > 0L -> SizedImageCache(
                            initialMaxSize = maxSizeBytes,
                            cachePolicy = cachePolicy
                        )

                        else -> WriteOnlyMemoryCache(cachePolicy = cachePolicy)
                    }
                }

                else -> WriteOnlyMemoryCache(cachePolicy = cachePolicy)
            }

            // The strong cache and the two-level cache share one policy instance.
            return TwoLevelImageCache(
                strongCache = strongCache,
                cachePolicy = cachePolicy
            )
        }
    }
}
