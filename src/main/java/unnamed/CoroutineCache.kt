package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@StabilityInferred(parameters = 0)
class CoroutineCache<K, V> {
    private val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob())
    private val entries: MutableMap<K, Deferred<V>> = mutableMapOf<K, Deferred<V>>()

    /**
     * 如果[key]对应的值已存在, 则直接返回
     *
     * 否则由[load]提供值, 该值会被写入后再返回给调用方
     *
     * @param key 键
     * @param load 加载值的方法
     *
     */
    suspend fun getOrLoad(key: K, load: suspend () -> V): V = coroutineScope {
        val result: Deferred<V> = mutex.withLock {
            var result: Deferred<V>? = entries[key]
            // A failed or cancelled Deferred reports isCancelled, so it is replaced and the load
            // is retried.
            if (result == null || result.isCancelled) {
                // Started lazily in the cache's own scope with this caller's context, so load runs
                // only on the first await, and every caller for the key shares this Deferred.
                result = scope.async(coroutineContext.minusKey(Job), CoroutineStart.LAZY) { load() }
                entries[key] = result
            }

            return@withLock result
        }

        // Awaited outside the lock, so a slow load does not block other keys.
        return@coroutineScope result.await()
    }
}
