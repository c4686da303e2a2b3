/*
 * Forwards every put to the weak cache but never serves a hit: get returns null, remove reports
 * false, and size and trimming do nothing.
 */
package unnamed

class WriteOnlyMemoryCache(
    private val weakMemoryCache: WeakImageCache
) : ImageCache {
    override fun get(key: ImageMemoryCache.Key): ImageMemoryCache.Value? = null

    override fun put(key: ImageMemoryCache.Key, image: Painter, extras: Map<String, Any>, size: Long) {
        weakMemoryCache.put(key, image, extras, size)
    }

    override fun trimToSize(size: Long) = Unit

    override fun remove(key: ImageMemoryCache.Key) = false

    override fun clear() = Unit

    override val size: Long
        get() = 0
}
