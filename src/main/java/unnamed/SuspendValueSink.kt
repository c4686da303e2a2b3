/*
 * Abstract value sink; restricted suspension lets its lambdas suspend only through its own
 * members.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.RestrictsSuspension

@SinceKotlin("1.3")
@RestrictsSuspension
abstract class SuspendValueSink<T> {
    abstract suspend fun emit(value: T)
}
