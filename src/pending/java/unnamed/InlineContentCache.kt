/*
 * Holds instruction lists in an optional LRU cache keyed by the trimmed expression; the cache is
 * absent when built with a size of zero or less. Writes are posted through TaskScheduler's
 * executor and are dropped when it is null.
 */
package unnamed

import android.util.LruCache

/**
 * Caches the commands of an expression, keyed by the trimmed expression.
 */
internal class InlineContentCache(maxSize: Int) {

    private var cache: LruCache<String, List<InstructionSource>>? = null

    init {
        if (maxSize > 0) {
            cache = LruCache(maxSize)
        }
    }

    fun cacheCommands(expr: String, commands: List<InstructionSource>) {
        TaskScheduler.executor?.post {
            cache?.put(expr.trim(), commands)
        }
    }

    fun getCommands(expr: String): List<InstructionSource>? {
        return cache?.get(expr.trim())
    }

    /**
     * Zero removes the cache; other sizes resize it or create it.
     */
    fun resizeCache(maxSize: Int) {
        if (maxSize == 0) {
            cache = null
        } else {
            (cache ?: LruCache<String, List<InstructionSource>>(maxSize)).also { buffer->
                cache = if (cache == null) buffer else buffer.apply { resize(maxSize) }
            }
        }
    }
}
