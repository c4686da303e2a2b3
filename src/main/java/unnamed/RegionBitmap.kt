package unnamed

import android.graphics.Rect

/**
 * Equality and hashCode use both path and rect.
 */
data class RegionBitmap(
    val path: String,
    val rect: Rect,
)
