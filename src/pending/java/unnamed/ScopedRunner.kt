/*
 * Coroutine scope that also runs plain blocks through the suspending runInScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface ScopedRunner<T : Any> : ChannelCloseKt<T>, CoroutineScope {

    suspend fun runInScope(block: Function0<Unit>)
}
