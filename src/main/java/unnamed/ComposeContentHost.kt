package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition

/**
 * Composition whose content can be set and which can be deactivated.
 */
interface ComposeContentHost : Composition {
    /**
     * Sets the content to be composed by this host.
     *
     * @param content The composable function that defines the content
     */
    fun setHostedContent(content: @Composable () -> Unit)

    /**
     * Deactivates the content host.
     */
    fun deactivate()
}
