/*
 * Functional interface that applies a drawable resource id to a View that may be null.
 */
package unnamed

import android.view.View
import androidx.annotation.DrawableRes

fun interface ViewImageSetter {
    fun setImageResource(
        view: View?,
        @DrawableRes resId: Int
    )
}
