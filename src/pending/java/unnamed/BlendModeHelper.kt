/*
 * Converts an integer mode through BlendModes and sets it on a Paint, which needs API 29.
 */
package unnamed

import android.graphics.Paint
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(29)
internal object BlendModeHelper {
    @DoNotInline
    fun setBlendMode(paint: Paint, mode: Int) {
        paint.blendMode = BlendModes.toPlatform(mode)
    }
}
