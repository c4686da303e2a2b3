/*
 * Caches values behind soft references, so the garbage collector may reclaim them, and separately
 * records which keys were stored with null.
 */
package unnamed

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

class SoftValueCache : KeyValueStore2 {
    private val cache = ConcurrentHashMap<String, Pair2<Boolean, SoftReference<Any?>>>()

    override fun put(key: String, data: Any?) {
        // The flag lets contains report true for a stored null, which get cannot tell apart from a
        // missing or cleared entry.
        cache[key] = Pair2(data == null, SoftReference(data))
    }

    override operator fun contains(key: String): Boolean {
        val pair = cache[key]
        val isNullData = pair?.first ?: false
        return isNullData || pair?.second?.get() != null
    }

    override operator fun get(key: String): Any? {
        return cache[key]?.second?.get()
    }
}
