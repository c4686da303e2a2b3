/*
 * Runs each key's load at most once among concurrent callers, who share one lazily started
 * Deferred; a cancelled Deferred is replaced with a new load.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LoadingCache<K, V> {
  private val mutex = Mutex()
  private val cache = mutableMapOf<K, Deferred<V>>()

  suspend fun getOrLoad(
    key: K,
    load: suspend () -> V
  ): V = coroutineScope {
    val deferred = mutex.withLock {
      cache[key]?.takeIf {
        !it.isCancelled
      } ?: async(
        start = CoroutineStart.LAZY,
      ) {
        load()
      }.also {
        cache[key] = it
      }
    }
    // Awaiting outside the lock lets other keys proceed, and await starts the lazy load.
    deferred.await()
  }
}
