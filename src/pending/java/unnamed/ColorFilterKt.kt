/*
 * Builds a platform ColorFilter for a color and blend mode, using the blend-mode filter on API 29
 * and above and a PorterDuffColorFilter with a converted mode below that.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build

fun createBlendColorFilter(color: Color, blendMode: BlendMode): ColorFilter =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendModeHelper.Api29.createBlendModeColorFilter(color.value.toLong(), blendMode.value)
    } else {
        PorterDuffColorFilter(color.toArgb(), blendMode.toPorterDuffMode())
    }

/**
 * Returns the wrapped native filter as it is.
 */
fun ComposeColorFilter.asAndroidColorFilter(): ColorFilter = this.nativeColorFilter
