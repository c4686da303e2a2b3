/*
 * Converts between Result and a raw state in which a failure is boxed in Failure and a success is
 * the bare value.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Any state that is not a Failure, including null, is cast unchecked to T; uCont is not read.
 */
fun <T> toResult(state: Any?, uCont: Continuation<T>): Result<T> =
    @Suppress("UNCHECKED_CAST")
    if (state is Failure) Result.failure(state.exception) else Result.success(state as T)

internal fun <T> wrapFailure(value: Result<T>) =
    value.exceptionOrNull()?.let { Failure(it) } ?: value.getOrNull()

/**
 * caller is not read.
 */
internal fun <T> wrapFailure(value: Result<T>, caller: CallerContinuation<*>) =
    wrapFailure(value)
