/*
 * Two composable BarRowScope row contents, each of which renders nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

object AppBarComposables {
    val emptyRowContent = @Composable { _: BarRowScope ->
        /* No implementation. */
    }

    val otherEmptyRowContent = @Composable { _: BarRowScope ->
        /* No implementation. */
    }
}
