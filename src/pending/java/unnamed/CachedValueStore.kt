/*
 * Resolves values by key from an in-memory map first, then DefaultValues, then FallbackValues, and
 * stores the first hit it finds; getEntry always returns null.
 */
package unnamed

class CachedValueStore : ValueStore {
    private val cache = HashMap<String, Any>()

    override fun getEntry(key: String): ValueEntry? = null

    /**
     * Misses are not cached, so an unknown key queries both sources again on every call.
     */
    override fun getValue(key: String): Any? {
        // 检查是否有缓存
        if (cache.containsKey(key)) return cache[key]

        // 如果没有缓存，尝试从默认值获取
        val int = DefaultValues.instance.lookup(key)
        if (int != null) {
            cache[key] = int.value
            return cache[key]
        }

        val long = FallbackValues.lookup(key)
        if (long != null) {
            cache[key] = long.value
            return cache[key]
        }

        // 默认返回 null
        return null
    }

    fun getCache(): Map<String, Any> = cache
}
