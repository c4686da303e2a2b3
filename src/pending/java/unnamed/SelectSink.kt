/*
 * Declares what a select target offers: claiming a clause with a result, resuming, registering
 * disposable handles, and its context.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface SelectSink<R> {
    fun trySelect(clauseObject: Any, result: Any?): Boolean

    fun resume(internalResult: Any?)

    fun registerDisposableHandle(disposableHandle: DisposableHandle)

    val context: ExecutionContext
}
