/*
 * Wraps a single immutable success flag, compared by value as a data class.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class SwapResult(
    val isSuccess: Boolean)
