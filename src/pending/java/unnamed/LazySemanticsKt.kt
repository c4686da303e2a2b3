/*
 * Builds a LazyGridSemanticState adapter over a LazyGridState and remembers it per state and
 * reverseLayout, so it is rebuilt only when either changes. Every property is a getter, so each
 * read reflects the grid's current scroll position and layout info. Scrolling requests go straight
 * to the state's scrollToItem.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.OooOO0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberLazyGridSemanticState(state: LazyGridState, reverseLayout: Boolean): LazyGridSemanticState =
    remember(state, reverseLayout) {
        object : LazyGridSemanticState {
            override val scrollOffset: Float
                get() = OooOO0.OooO0O0(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)

            override val maxScrollOffset: Float
                get() = OooOO0.OooO00o(
                    state.firstVisibleItemIndex,
                    state.firstVisibleItemScrollOffset,
                    state.canScrollForward
                )

            override suspend fun scrollToItem(index: Int) {
                state.scrollToItem(index)
            }

            /**
             * Always returns an ItemCollectionInfo built from -1 and -1 rather than from the
             * grid's layout.
             */
            override fun collectionInfo(): ItemCollectionInfo = ItemCollectionInfo(-1, -1)

            /**
             * Viewport extent is measured along the scroll axis: height for vertical grids, width
             * otherwise.
             */
            override val viewport: Int
                get() = if (state.layoutInfo.orientation == Orientation.Vertical) {
                    state.layoutInfo.viewportSize.height
                } else {
                    state.layoutInfo.viewportSize.width
                }

            /**
             * Padding before and after the content is summed into one value.
             */
            override val contentPadding: Int
                get() = state.layoutInfo.beforeContentPadding + state.layoutInfo.afterContentPadding
        }
    }
