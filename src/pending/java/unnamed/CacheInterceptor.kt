/*
 * Lets a call be served from a key-value store, under a key built from the call's arguments.
 * tryStore asks the strategy whether that key is present, load reads it and store writes the
 * result.
 */
package unnamed

class CacheInterceptor<T>(
    private val cacheStrategy: CacheStrategy,
    private val cacheStore: KeyValueStore2,
    private val storeKeyGenerator: (T) -> String,
    private val parametersFilter: ParametersFilter<T>?,
    val needIntercept: Boolean = false,
    val desc: String = "",
) {
    var resultCached = false
    var retryCount = 0
    var missCount = 0
    fun tryStore(args: T): Boolean {
        // Arguments the filter rejects report true, as if cached, and never count as a miss. With
        // no filter, every argument is accepted.
        if ((parametersFilter?.accept(args) ?: true).not()) return true
        val key = storeKeyGenerator.invoke(args)
        val hasCache = cacheStrategy.contains(cacheStore, key)
        if (hasCache.not()) {
            // Counts only accepted arguments whose key is absent.
            missCount++
        }
        return hasCache
    }

    fun load(args: T): Any? {
        val key = storeKeyGenerator.invoke(args)
        // Unlike tryStore and store, this ignores both the filter and the strategy and reads the
        // key directly.
        val result = cacheStore.get(key)
        return result
    }

    fun store(
        args: T,
        result: Any?,
        isOriginalCalled: Boolean
    ) {
        if ((parametersFilter?.accept(args) ?: true).not()) return
        val key = storeKeyGenerator.invoke(args)
        cacheStore.put(key, result)
    }
}
