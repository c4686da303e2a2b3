/*
 * Always returns null, whatever the grid prefetch strategy.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.layout.PrefetchScheduler

fun createPrefetchScheduler(prefetchStrategy: LazyGridPrefetchStrategy): PrefetchScheduler? {
    return null
}
