/*
 * Keeps one composable content lambda per item key, so a key keeps the same lambda across
 * recompositions while its index and content type stay the same. A lambda is built lazily on first
 * read and dropped when its composition disposes. When it runs, it re-checks the item's position
 * by key before showing the item.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.ReusableContentHost

/**
 * A cache that holds composable item content lambdas by item key.
 */
@ExperimentalFoundationApi
internal class ItemContentCache(
    private val saveableStateHolder: SaveableStateHolder,
    val itemProvider: () -> ItemProvider,
) {
    /**
     * One entry per key; a call with a different index or content type overwrites it.
     */
    private val cache = mutableMapOf<Any, CachedItemContent>()

    /**
     * Return the cached item content if the [index] and [contentType] match or create a new one.
     */
    fun getContent(
        index: Int,
        key: Any,
        contentType: Any?
    ): @Composable () -> Unit {
        val cached = cache[key]
        // Example: key "a" cached at index 3, requested at index 4, gets a new entry and a new
        // lambda identity.
        return if (cached != null && cached.index == index && cached.contentType == contentType) {
            cached.content
        } else {
            CachedItemContent(index, key, contentType).also { cache[key] = it }.content
        }
    }

    /**
     * Returns the content type for given [key].
     */
    fun getContentType(key: Any?): Any? {
        if (key == null) return null
        val cached = cache[key]
        return if (cached != null) {
            cached.contentType
        } else {
            // An uncached key falls back to the provider; an index of -1 means the key is absent,
            // giving null.
            val itemProvider = itemProvider()
            val index = itemProvider.getIndex(key)
            if (index != -1) {
                itemProvider.getContentType(index)
            } else {
                null
            }
        }
    }

    private inner class CachedItemContent(
        index: Int,
        val key: Any,
        val contentType: Any?
    ) {
        /**
         * Updated from inside the content lambda when the item is found at a new index.
         */
        var index = index
            private set

        private var contentLambda: (@Composable () -> Unit)? = null
        /**
         * Reused until dispose clears it; the next read then builds a fresh lambda.
         */
        val content: @Composable () -> Unit
            get() = contentLambda ?: createContentLambda().also { contentLambda = it }

        private fun createContentLambda(): @Composable () -> Unit = @Composable {
            val itemProvider = itemProvider()
            // the item may have moved since the index was cached, so look it up again by key
            var currentIndex = index
            // The bounds check comes first so getKey is never called past the end, e.g. cached
            // index 5 with itemCount 5.
            if (currentIndex >= itemProvider.itemCount ||
                itemProvider.getKey(currentIndex) != key
            ) {
                // A result of -1 leaves the stored index unchanged.
                currentIndex = itemProvider.getIndex(key).also { if (it != -1) index = it }
            }
            // When the key is gone, the host is deactivated instead of removing the content.
            ReusableContentHost(active = currentIndex != -1) {
                SkippableItem(
                    itemProvider,
                    StableValue(saveableStateHolder),
                    currentIndex,
                    StableValue(key)
                )
            }

            // Leaving the composition clears the lambda so a stale one is not reused.
            DisposableEffect(key) {
                object : DisposableEffectResult {
                    override fun dispose() {
                        contentLambda = null
                    }
                }
            }
        }
    }
}
