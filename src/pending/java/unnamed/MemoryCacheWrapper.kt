package unnamed

/**
 * A memory cache that keeps nothing itself and passes stored entries on to the weak memory cache.
 */
class MemoryCacheWrapper(private val weakMemoryCache: ImageCache) : SizedMemoryCache {
	/**
	 * Always misses, since entries are only handed on to the weak cache.
	 */
	override fun get(key: ImageCache2.CacheKey): ImageCache2.CacheValue? {
		return null
	}

	override fun put(
		key: ImageCache2.CacheKey,
		image: CanvasImage,
		extras: Map<String, Any>,
		size: Long
	) {
		weakMemoryCache.put(key, image, extras, size)
	}

	override fun contains(key: ImageCache2.CacheKey): Boolean {
		return false
	}

	/**
	 * clear and trimToSize leave entries held by the weak cache untouched.
	 */
	override fun clear() { }

	override fun getSize(): Long = 0  // 内存中不占用实际空间

	override fun trimToSize(size: Long) { }
}
