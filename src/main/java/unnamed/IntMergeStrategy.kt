/*
 * Immutable sealed base for strategies that merge two Int values into one.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
internal sealed class IntMergeStrategy(val merger: (Int, Int) -> Int) {
    companion object
}
