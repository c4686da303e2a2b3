package unnamed

/**
 * An in-memory cache of images.
 */
interface ImageCache {
    /**
     * Gets the cached value for the key `key`.
     */
    operator fun get(key: Cache2.Key2): Cache2.Value?

    /**
     * Sets the value `image` for the key `key`.
     */
    operator fun set(key: Cache2.Key2, image: CachedImage, extras: Map<String, Any>, size: Long)

    fun trimToSize(size: Long)

    fun remove(key: Cache2.Key2): Boolean

    fun clear()

    val size: Long

}
