/*
 * Sets the text color for skins: only a TextView whose attribute type is "color" gets the resource
 * color for resId.
 */
package unnamed

import android.view.View
import android.widget.TextView

class SkinTextColorApplier : SkinApplier {

    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        if (view is TextView && "color" == skinAttr.attrType) {
            view.setTextColor(resource.getColor(skinAttr.resId))
        }
    }
}
