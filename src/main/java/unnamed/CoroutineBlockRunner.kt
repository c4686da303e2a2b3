/*
 * A coroutine context element, looked up by its Key, that runs suspending blocks.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineBlockRunner : CoroutineContext.Element {
    suspend fun <R> runBlock(block: suspend () -> R): R

    companion object Key : CoroutineContext.Key<CoroutineBlockRunner>
}
