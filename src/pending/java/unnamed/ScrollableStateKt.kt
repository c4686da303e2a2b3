package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Creates a [ScrollableState] that passes scroll deltas to [consumeScrollDelta].
 */
fun ScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState =
    ScrollableStateImpl(consumeScrollDelta)

/**
 * Creates and remembers a [ScrollableState]; the latest [consumeScrollDelta] is always used.
 *
 * @return instance of [ScrollableState]
 */
@Composable
fun rememberScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState {
    // The state is created once; rememberUpdatedState lets it always call the newest lambda
    // without being rebuilt on recomposition.
    val consumeScrollDeltaLambda by rememberUpdatedState(consumeScrollDelta)
    return remember { ScrollableState { consumeScrollDeltaLambda(it) } }
}
