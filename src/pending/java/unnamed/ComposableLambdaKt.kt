/*
 * Creates and remembers ComposableLambdaImpl instances and compares Invalidatable values. It also
 * packs three-bit per-slot values into Ints.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.remember

@ComposeCompilerApi
internal fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
    ComposableLambdaImpl(key, tracked, block)

@ComposeCompilerApi
@Composable
fun rememberComposableLambda(
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda = remember { ComposableLambdaImpl(key, tracked, block) }.apply {
    // Runs on every recomposition, so the remembered instance calls the newest block. The key and
    // tracked values stay as they were first remembered.
    update(block)
}

internal fun isEquivalent(
    previous: Invalidatable?,
    other: Invalidatable
): Boolean {
    if (previous == null) return true
    if (previous is InvalidatableValue && other is InvalidatableValue) {
        // An unstable previous value always counts as equivalent.
        return !previous.isStable || previous == other || previous.value == other.value
    }

    return false
}

// Each slot takes three bits, ten slots per Int, starting above the lowest bit.

private val EmptyMarker = Any()

internal fun slotBitsOne(slot: Int) = 0b001.bitsForSlot(slot)

internal fun slotBitsTwo(slot: Int) = 0b010.bitsForSlot(slot)

/**
 * Slot 12 shifts by 12 % 10 * 3 + 1 = 7, so slotBitsTwo(12) is 0b10 shl 7 = 256.
 */
internal fun Int.bitsForSlot(slot: Int) = shl(slot % 10 * 3 + 1)
