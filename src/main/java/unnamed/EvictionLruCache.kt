package unnamed

import android.util.LruCache

/**
 * An LruCache that reports size-driven evictions to an optional listener.
 */
class EvictionLruCache<K, V>(maxSize: Int) : LruCache<K, V>(maxSize) {

    private var lruCacheListener: EvictionListener<K, V>? = null

    private var isEvictingAll: Boolean = false

    /**
     * Clears the cache without notifying the [EvictionListener].
     */
    fun clearAll() {
        // This flag is set while evictAll runs, so entryRemoved does not report those removals.
        isEvictingAll = true
        evictAll()
        isEvictingAll = false
    }

    /**
     * Sets a listener for objects that get evicted from the cache because of the
     * normal cache rules. Entries removed by [clearAll] are not reported.
     *
     * @param lruCacheListener A listener that will receive callbacks regarding cache objects.
     */
    fun setEvictionListener(lruCacheListener: EvictionListener<K, V>) {
        this.lruCacheListener = lruCacheListener
    }

    override fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        // Only removals made to enforce the size limit are reported. Replacements by put carry a
        // newValue, and remove() passes evicted as false.
        if (newValue == null && evicted && !isEvictingAll) {
            lruCacheListener?.onEntryEvicted(key, oldValue)
        }
    }

    interface EvictionListener<K, V> {
        /**
         * Called when the cache object is evicted from the [EvictionLruCache]
         * based on [LruCache] rules.
         *
         * @param key The key that the cache object had when evicted.
         * @param value The object that was evicted.
         */
        fun onEntryEvicted(key: K, value: V)
    }
}
