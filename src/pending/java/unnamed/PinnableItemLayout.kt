/*
 * Keeps one PinnableItem per key across recompositions, links it to the enclosing host, and
 * releases it on disposal.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

@ExperimentalFoundationApi
@Composable
fun PinnableItemLayout(
    key: Any?,
    index: Int,
    pinnedItemList: PinnedItemList,
    content: @Composable () -> Unit
) {
    // A new key or pinnedItemList replaces the item, and the effect below releases the old one.
    val pinnableItem: PinnableItem =
        remember(key, pinnedItemList) { PinnableItem(key, pinnedItemList) }
    pinnableItem.setIndex(index)
    pinnableItem.setParent(LocalPinnableItemHost.current)
    DisposableEffect(pinnableItem) { onDispose { pinnableItem.release() } }
    // Nested content sees this item as its parent host.
    CompositionLocalProvider(LocalPinnableItemHost provides pinnableItem, content = content)
}
