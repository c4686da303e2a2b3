/*
 * Declares a callback that applies a color resource to a view that may be null.
 */
package unnamed

import android.view.View
import androidx.annotation.ColorRes

interface ColorSetter {
    fun setColorRes(view: View?, @ColorRes colorRes: Int)
}
