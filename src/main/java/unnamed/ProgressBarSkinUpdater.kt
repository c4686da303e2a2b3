/*
 * Skins a ProgressBar by replacing its progress drawable with a ColorDrawable built from a color
 * resource or with a drawable resource, chosen by the attribute type; views of any other kind are
 * left alone.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar

class ProgressBarSkinUpdater : SkinApplier {
    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is ProgressBar) {
            var drawable: Drawable? = null
            if ("color" == skinAttr.attrType) {
                val color = resource.getColor(skinAttr.resId)
                drawable = ColorDrawable(color)
            } else if ("drawable" == skinAttr.attrType) {
                drawable = resource.getDrawable(skinAttr.resId)
            }
            // Any other attribute type leaves drawable null, so the existing progress drawable is
            // kept.
            drawable?.let{
                view.progressDrawable = it
            }
        }
    }
}
