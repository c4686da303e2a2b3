package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal val NONE: Symbol = Symbol("NONE")
internal val PENDING: Symbol = Symbol("PENDING")

/**
 * A null initial value is stored as the NULL symbol, so the implementation always holds a non-null
 * value.
 */
public fun <T> stateOf(value: T): MutableStateFlow<T> =
    StateFlowImpl(value ?: NULL)

// A state flow already keeps only its latest value, so a dropping buffer of at most one element changes nothing.
public fun <T> StateFlow<T>.buffer(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<T> {
    // Any other combination, such as a SUSPEND policy or a capacity of 64, goes through
    // fuseSharedFlow and gets a real buffer.
    if ((capacity in 0..1 || capacity == Channel.BUFFERED) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
        return this
    }
    return fuseSharedFlow(context, capacity, onBufferOverflow)
}
