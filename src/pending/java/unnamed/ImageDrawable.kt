/*
 * Adapts a canvas image into an Android Drawable that draws the image as is, ignoring alpha and
 * color filter requests.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ImageDrawable(private val image: CanvasImage) : Drawable() {
  override fun draw(canvas: Canvas) {
    image.draw(canvas)
  }

  override fun setAlpha(alpha: Int) {}
  override fun setColorFilter(colorFilter: ColorFilter?) {}

  /**
   * Unknown opacity makes no claim about transparency.
   */
  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.UNKNOWN", "android.graphics.PixelFormat"))
  override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
