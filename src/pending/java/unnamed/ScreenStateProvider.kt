/*
 * Stable composable contract turning a full-screen flag and ScreenConfig into a StateHolder4 of
 * Dp.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
interface ScreenStateProvider {
    @Composable
    fun provideState(isFullScreen: Boolean, config: ScreenConfig): StateHolder4<Dp>
}
