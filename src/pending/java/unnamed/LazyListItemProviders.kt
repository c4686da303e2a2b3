/*
 * Builds, once per LazyListState, a getter that returns an item provider rebuilt only when the
 * content lambda produces different item content.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Remembers, for the given [state], a getter of the item provider built from the latest [content].
 */
@Composable
internal fun rememberLazyListItemProviderLambda(
    state: LazyListState,
    content: LazyListScope.() -> Unit
): () -> ListItemProvider {
    // Holds the newest content lambda without re-running remember, so a new lambda updates the
    // derived states instead of replacing the getter.
    val latestContent = rememberUpdatedState(content)
    return remember(state) {
        // Created once per state and shared by every provider built later for that state.
        val scope = CoroutineScope2()
        // With structural equality, a new ItemContent that equals the previous one does not
        // trigger a new provider.
        val intervalContentState = derivedStateOf(structuralEqualityPolicy()) {
            ItemContent(latestContent.value)
        }
        val itemProviderState = derivedStateOf(structuralEqualityPolicy()) {
            val intervalContent = intervalContentState.value
            val map = LazyListIntervalContent(state.scopeProvider, intervalContent)
            ItemProvider2(state, intervalContent, scope, map)
        }
        // The property reference defers the state read to whoever calls the getter.
        itemProviderState::value
    }
}
