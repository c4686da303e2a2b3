package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Card that places its [content] on a [Surface].
 *
 * @param modifier Modifier to be applied to the card
 * @param shape Defines the card's shape
 * @param backgroundColor The background color.
 * @param contentColor The preferred content color provided by this card to its children.
 * Defaults to the matching content color for [backgroundColor].
 * @param border Optional border of the card
 * @param elevation The elevation of the card.
 * @param content Slot for content of this card
 */
@Composable
fun Card(
    modifier: Modifier2 = Modifier2,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit
) {
    // Every argument goes straight to Surface, and backgroundColor becomes its color. contentColor
    // defaults from the backgroundColor argument, so changing only the background also changes the
    // default content color.
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
        content = content
    )
}
