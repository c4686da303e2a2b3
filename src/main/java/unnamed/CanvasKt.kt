package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Drawing area laid out with [modifier], where [onDraw] is executed behind its content.
 *
 * @param modifier Modifier to be applied to the layout
 * @param onDraw Lambda on the [DrawScope] to issue draw commands
 */
@Composable
fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    // Spacer draws nothing itself, so only onDraw paints and the drawing area's size comes
    // entirely from modifier.
    Spacer(modifier.drawBehind(onDraw))
}
