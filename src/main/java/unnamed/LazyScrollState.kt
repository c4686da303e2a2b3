/*
 * Exposes a lazy list's visible item range, item count and item offsets, plus scrolling.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
internal interface LazyScrollState {
    val firstVisibleItemIndex: Int
    val firstVisibleItemScrollOffset: Int


    /** 在滚动作用域中执行 [block] */
    suspend fun scroll(block: suspend PixelConverter.() -> Unit)

    fun getOffsetForItem(targetIndex: Int): Float

    val itemCount: Int
    /**
     * Needs a PixelConverter receiver, such as the one scroll hands its block.
     */
    fun PixelConverter.scrollToItem(index: Int, scrollOffset: Int)
    val lastVisibleItemIndex: Int
}
