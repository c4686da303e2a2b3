/*
 * Cache contract keyed by MemoryCache.Key, storing a Painter2 with extras and a size.
 */
package unnamed

public interface ResultCache {

    public operator fun get(key: MemoryCache.Key): MemoryCache.Value?

    public fun put(key: MemoryCache.Key, image: Painter2, extras: Map<String, Any>, size: Long)

    public operator fun contains(key: MemoryCache.Key): Boolean

    public fun clear()
}
