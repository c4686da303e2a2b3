/*
 * Declares hooks for scroll deltas, completed measurement and first-visible-item changes, each run
 * in a receiver scope, plus an optional prefetch state.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
internal interface LazyScrollBehavior {

    fun MeasurePassScope.onScrollDelta(
        delta: Float,
        layoutInfo: MeasureInfo
    )

    fun MeasurePassScope.onMeasured(
        layoutInfo: MeasureInfo
    )

    fun ItemScope.onFirstVisibleItemChanged(
        firstVisibleItemIndex: Int
    )

    val prefetchState: PrefetchState?
}
