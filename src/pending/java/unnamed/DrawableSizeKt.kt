/*
 * Computes a drawable's intrinsic size and lazily holds a Handler on the main looper.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

private fun Drawable.intrinsicSize(): Size {
    // Any negative dimension gives Size.Unspecified.
    return if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth, intrinsicHeight)
    } else {
        Size.Unspecified
    }
}


private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
