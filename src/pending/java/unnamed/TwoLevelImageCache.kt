/*
 * Memory image cache built from a strong layer and a weak layer guarded by one lock. Reads check
 * the strong layer, then the weak one. Writes and size control act on the strong layer alone,
 * while clear and evict act on both.
 */
package unnamed

class TwoLevelImageCache(
    private val strongMemoryCache: ImageCache,
    private val weakMemoryCache: ResultCache
) : Cache2 {
    private val lock = Any()

    override fun get(key: Cache2.Key2): Cache2.Value? = synchronized(lock) {
        var value = strongMemoryCache[key]
        if (value == null) {
            value = weakMemoryCache[key]
        }
        // Entries whose image must not be shared are dropped after this read.
        if (value != null) {
            if (!value.image.isShareable()) {
                evict(key)
            }
        }
        value
    }

    override fun put(key: Cache2.Key2, value: Cache2.Value) = synchronized(lock) {
        // Only put image in strong cache.
        val size = value.image.getSize()
        check(size >= 0) { "Image size must be non-negative: $size" }
        strongMemoryCache.put(key, value.image, value.extras, size)
    }

    override fun clear() = synchronized(lock) {
        strongMemoryCache.clear()
        weakMemoryCache.clear()
    }

    override fun setSize(size: Long) = synchronized(lock) {
        strongMemoryCache.trimToSize(size)
    }

    override fun getSize(): Long = synchronized(lock) {
        strongMemoryCache.getSize()
    }

    fun evict(key: Cache2.Key2): Boolean = synchronized(lock) {
        val removedStrong = strongMemoryCache.remove(key)
        val removedWeak = weakMemoryCache.remove(key)
        // Both removals run before the results are combined, so a key is removed from each layer
        // even when the first removal reports success.
        removedStrong || removedWeak
    }
}
