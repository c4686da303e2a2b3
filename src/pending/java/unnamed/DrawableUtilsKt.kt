/*
 * Converts between CanvasImage and Android Drawable, and wraps bitmaps and drawables as
 * CanvasImage.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.jvm.JvmOverloads

/**
 * Convert a [CanvasImage] to a [Drawable]
 */
fun CanvasImage.toDrawable(resources: Resources): Drawable {
    // A wrapped drawable is handed back as-is, with no copy.
    if (this is DrawableWrapper) {
        return drawable
    }
    // Resources are passed so the new BitmapDrawable gets the display density.
    if (this is BitmapWrapper) {
        return BitmapDrawable(resources, bitmap)
    }
    // Any other CanvasImage is adapted by ImageDrawable.
    return ImageDrawable(this)
}

/**
 * Wrap the [Bitmap] to [BitmapWrapper]
 */
@JvmOverloads
fun Bitmap.asBitmapWrapper(shareable: Boolean = true): BitmapWrapper {
    return BitmapWrapper(this, shareable)
}

/**
 * Wrap the [Drawable] to [CanvasImage]
 */
fun Drawable.asDrawableWrapper(): CanvasImage {
    // A BitmapDrawable is turned into a shareable BitmapWrapper, so a later toDrawable builds a
    // new BitmapDrawable instead of returning this one.
    return if (this is BitmapDrawable) {
        this.bitmap.asBitmapWrapper()
    } else {
        DrawableWrapper(this, false)
    }
}
