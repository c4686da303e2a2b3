/*
 * Converts in both directions between Android drawables or bitmaps and ImageSource wrappers.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun ImageSource.toDrawable(resources: Resources): Drawable =
    when (this) {
        is DrawableImage -> drawable
        is BitmapImage -> BitmapDrawable(resources, bitmap)
        else -> ImageDrawable(this)
    }


/**
 * Java callers also get a one-argument form that defaults shareable to true.
 */
@JvmOverloads
fun wrapBitmap(
    bitmap: Bitmap,
    shareable: Boolean = true
): BitmapImage = BitmapImage(bitmap, shareable)

fun wrapDrawable(drawable: Drawable): ImageSource {
    // Bitmap-backed drawables become shareable BitmapImages; other drawables become non-shareable
    // DrawableImages.
    return if (drawable is BitmapDrawable) wrapBitmap(drawable.bitmap)
    else DrawableImage(drawable, shareable = false)
}
