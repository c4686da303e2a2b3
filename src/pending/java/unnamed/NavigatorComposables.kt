/*
 * Exposes a composable lambda that ignores both of its arguments and emits nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.OooO0OO

object NavigatorComposables {
    val navigatorContent: @Composable (NavBackStackEntryMotionListener, OooO0OO) -> Unit =
        { _, _ -> }
}
