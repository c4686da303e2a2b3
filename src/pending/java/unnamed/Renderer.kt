/*
 * Declares a composable call that yields a ResourceEnvironment.
 */
package unnamed

import androidx.compose.runtime.Composable

interface Renderer {
    @Composable
    fun render(): ResourceEnvironment
}
