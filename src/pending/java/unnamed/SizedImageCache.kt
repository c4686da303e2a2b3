/*
 * Size-bounded image cache weighted by each entry's stated size, so trimming works on total size
 * rather than count. Entries the store reports removed, and entries too large to hold, are handed
 * to weakMemoryCache with their image, extras and size.
 */
package unnamed

class SizedImageCache(
  maxSize: Long,
  private val weakMemoryCache: ResultCache
) : ImageCache {
  private val lruStore =
    object : LruCache<Cache2.Key2, CacheEntry>(maxSize = maxSize) {
      override fun entryRemoved(
        key: Cache2.Key2,
        oldValue: CacheEntry,
        newValue: CacheEntry,
      ) = weakMemoryCache.put(key, oldValue.image, oldValue.extras, oldValue.size)

      override fun sizeOf(key: Cache2.Key2, value: CacheEntry) = value.size
    }

  /**
   * The per-entry limit equals the whole store capacity, so one entry may fill it.
   */
  val maxEntrySize: Long get() = lruStore.maxSize()

  override val size: Long get() = lruStore.size()

  override fun get(key: Cache2.Key2): Cache2.Value? =
    lruStore[key]?.let { entry ->
      Cache2.Value(entry.image, entry.extras)
    }

  override fun put(key: Cache2.Key2, image: Painter, extras: Map<String, Any>, size: Long) {
    when {
      // For example, with maxSize 100, size 100 is stored while size 101 goes only to
      // weakMemoryCache.
      size <= maxEntrySize -> lruStore.put(
        key = key,
        value = CacheEntry(
          image = image,
          extras = extras,
          size = size
        )
      )

      else -> {
        // free up the key if we run across an entry that exceeds our maxSize
        lruStore.remove(key)
        weakMemoryCache.put(key, image, extras, size)
      }
    }
  }

  override fun trimToSize(size: Long) = lruStore.trimToSize(size)
  override fun remove(key: Cache2.Key2) = lruStore.remove(key) != null
  override fun clear() = lruStore.evictAll()

  private class CacheEntry(
    val image: Painter,
    extrasIn: Map<String, *>,
    val size: Long
  ) {
    // Unchecked cast only retypes the map so get can return it as Map<String, Any>.
    @Suppress("UNCHECKED_CAST")
    val extras: Map<String, Any> = extrasIn as Map<String, Any>
  }
}
