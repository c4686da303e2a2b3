/*
 * Adds a beyond-bounds modifier local to a lazy layout's modifier only when enabled, and keeps the
 * same local across recompositions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Throws IllegalStateException with a fixed message. Because it returns Nothing, callers need no
 * value after it.
 */
private fun unsupportedDirection(): Nothing = error(
    "Lazy list does not support beyond bounds layout for the specified direction"
)

/**
 * Adds the beyond bounds modifier local to [modifier] when [enabled].
 */
@Composable
internal fun lazyLayoutBeyondBoundsModifier(
    modifier: Modifier2,
    state: BeyondBoundsState,
    beyondBoundsInfo: BeyondBoundsInfo,
    reverseLayout: Boolean,
    layoutDirection: LayoutDirection,
    orientation: Orientation,
    enabled: Boolean
): Modifier2 {
    // When disabled, the modifier comes back unchanged and no local is ever created.
    if (!enabled) return modifier

    // A new local is built only when one of these five inputs changes.
    val beyondBoundsState = remember(
        state,
        beyondBoundsInfo,
        reverseLayout,
        layoutDirection,
        orientation
    ) {
        BeyondBoundsModifierLocal(
            state,
            beyondBoundsInfo,
            reverseLayout,
            layoutDirection,
            orientation
        )
    }

    return modifier then beyondBoundsState
}
