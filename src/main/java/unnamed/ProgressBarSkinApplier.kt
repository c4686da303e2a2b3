/*
 * Re-skins a progress bar's indeterminate drawable from a skin resource and ignores every other
 * view.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar

class ProgressBarSkinApplier: SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        // A null view also fails this check and returns here.
        if (view !is ProgressBar) {
            return
        }

        // Only the "color" and "drawable" attribute types are handled. Any other type gives null
        // and leaves the current drawable in place.
        val drawable: Drawable? = when (skinAttr.attrType) {
            "color" -> ColorDrawable(resource.getColor(skinAttr.resId))
            "drawable" -> resource.getDrawable(skinAttr.resId)
            else -> null
        }

        if (drawable != null) {
            view.indeterminateDrawable = drawable
        }
    }
}
