/*
 * Wraps the experimental IntervalList.forEach in a plain call whose default range covers every
 * index from 0 to size - 1.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList

internal object IntervalListHelper {
    @OptIn(ExperimentalFoundationApi::class)
    fun <T> forEach(
        list: IntervalList<T>,
        startIndex: Int = 0,
        endIndex: Int = list.size - 1,
        block: (IntervalList.Interval<T>) -> Unit
    ) = list.forEach(startIndex, endIndex, block)
}
