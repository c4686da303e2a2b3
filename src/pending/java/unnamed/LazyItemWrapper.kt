/*
 * Pairs an item composable with a per-index key lambda, which may be null, and a per-index type
 * lambda.
 */
package unnamed

import androidx.compose.runtime.Composable

class LazyItemWrapper(
    override val key: ((Int) -> Any)?,
    override val type: ((Int) -> Any?),
    val item: @Composable LazyItemScope.(index: Int) -> Unit
) : IntervalContent.Interval
