package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * A picture drawn blurred: a copy an eighth of its size is drawn, filtered, over the picture's
 * own size.
 */
class BlurDrawable(res: Resources, private val bitmap: Bitmap) :
    BitmapDrawable(res, Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 8), maxOf(1, bitmap.height / 8), true)) {

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height
}
