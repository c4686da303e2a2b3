/*
 * An image cache that stores nothing: put and clear do nothing, get returns null and contains
 * returns false.
 */
package unnamed

public class NoOpImageCache : ImageCache {
    public override operator fun get(key: CacheKey): CacheValue? = null

    public override fun put(key: CacheKey, image: CanvasImage, extras: Map<String, Any?>, byteSize: Long) {
    }

    public override operator fun contains(key: CacheKey): Boolean = false

    public override fun clear() {
    }
}
