/*
 * Declares factories for memoizing holders: maps built from a (K) -> V function, lazy and deferred
 * values, LRU and TTL caches, and getOrCompute. How thread-safe they are and how entries are
 * evicted is left to each implementation.
 */
package unnamed

interface ConcurrentCacheFactory {

    fun <K, V> createConcurrentMap(compute: (K) -> V): ConcurrentMapCache<K, V>

    fun <K, V> createSynchronizedMap(compute: (K) -> V): SynchronizedMapCache<K, V>

    fun <T> createLazy(initializer: () -> T): LazyValue<T>

    fun <T> createDeferred(initializer: () -> T): DeferredValue<T>

    /**
     * The fallback takes a Boolean and may be null; onReady receives a value of type T.
     */
    fun <T> createDeferredWithFallback(
        initializer: () -> T,
        fallback: ((Boolean) -> T)?,
        onReady: (T) -> Unit
    ): DeferredValue<T>

    fun <K, V> newLruCache(): LruCacheMap<K, V>

    fun <K, V> newTtlCache(): TtlCacheMap<K, V>

    fun <T> getOrCompute(initializer: () -> T): T

    fun <T : Any> createDeferredWithDefault(
        initializer: () -> T,
        defaultValue: T
    ): DeferredValue<T>
}
