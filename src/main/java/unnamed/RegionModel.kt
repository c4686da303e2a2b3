package unnamed

import android.graphics.Rect

/**
 * One region of the picture at path, loaded through Glide (RegionModelLoader, RegionBitmapDecoder).
 * Equality and hashCode use both path and region, so the model serves as the cache key.
 */
data class RegionModel(
    val path: String,
    val region: Rect,
)
