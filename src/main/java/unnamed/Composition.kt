package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds [Composable] content that can be replaced and disposed.
 */
interface Composition {
    /**
     * True when the composition is disposed.
     */
    val isDisposed: Boolean

    /**
     * True if there are pending changes.
     */
    val hasPendingChanges: Boolean

    /**
     * Sets the content of the composition.
     * @param content the new Compose view content.
     */
    fun setContent(content: @Composable () -> Unit)

    /**
     * Disposes the composition.
     */
    fun dispose()
}
