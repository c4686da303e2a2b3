/*
 * Invoking the item during composition resolves its label into a string.
 */
package unnamed

import androidx.compose.runtime.Composable

class ContextMenuTextItem(
    private val label: TextLabel
) {
    @Composable
    operator fun invoke() = label.resolvedString()
}
