/*
 * Pairs a MutableState, to which all state reads and writes delegate, with a coroutine context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext

internal class ContextualState<T>(
    private val state: MutableState<T>,
    override val coroutineContext: CoroutineContext,
) : ContextualStateReader<T>, MutableState<T> by state
