/*
 * Declares mutable paint attributes as Compose graphics types, plus the Android Paint that backs
 * them, so callers can set values here or use the framework object directly.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/** Interface that defines the attributes and behaviors of a Paint object. */
interface PaintProperties {
    var alpha: Float

    var blendMode: BlendMode

    var colorFilter: ColorFilter?

    var color: Color

    var pathEffect: PathEffect?

    var shader: Shader?

    var strokeWidth: Float

    var strokeMiter: Float

    var strokeCap: StrokeCap

    var strokeJoin: StrokeJoin

    /**
     * Fill or Stroke; the stroke width, miter, cap and join settings apply to stroke drawing.
     */
    var style: PaintingStyle

    var filterQuality: FilterQuality

    /** The native [Paint] backing these properties. */
    fun asFrameworkPaint(): Paint
}
