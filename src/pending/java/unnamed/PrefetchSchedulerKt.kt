/*
 * Builds the Compose prefetch scheduler from the Android view hosting the current composition.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.AndroidPrefetchScheduler
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * Returns the default [PrefetchScheduler], remembered for the current view.
 */
@ExperimentalFoundationApi
@Composable
fun rememberDefaultPrefetchScheduler(): PrefetchScheduler {
    val activityView = LocalView.current
    // Keyed on the view, so recompositions reuse one scheduler until LocalView supplies a
    // different view.
    return remember(activityView) { AndroidPrefetchScheduler(activityView) }
}
