/*
 * Declares completing a task, normally or with an exception, each returning a Boolean.
 * Implementations must opt in to InternalForInheritanceCoroutinesApi.
 */
package unnamed

import kotlin.SubclassOptInRequired

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

@SubclassOptInRequired(InternalForInheritanceCoroutinesApi::class)
interface CompletableTask : CoroutineContextHolder {
    fun completeExceptionally(exception: Throwable): Boolean

    fun complete(): Boolean
}
