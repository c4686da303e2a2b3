/*
 * Shared RowScope composable lambda that renders the single "重试" label as a button's content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object RetryButtonComposables {
    val retryButtonContent: @Composable RowScope.() -> Unit = { Text("重试") }
}
