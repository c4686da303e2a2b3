/*
 * Computes one value per class on first request and caches it in a concurrent map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class ComputingClassCache<V : Any>(private val compute: (Class<*>) -> V) : ClassKeyedCache<V>() {
    private val cache = ConcurrentHashMap<Class<*>, V>()

    /**
     * If two threads race, compute may run twice, but both callers get the value that was stored
     * first.
     */
    override fun get(key: Class<*>): V =
        cache[key] ?: compute(key).let { computed ->
            cache.putIfAbsent(key, computed) ?: computed
        }
}
