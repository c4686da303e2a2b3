package unnamed

import android.view.View
import android.widget.TextView

class SkinTextColorApplier : SkinApplier {

    override fun applySkin(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        // Other views or attribute names are ignored without error.
        if (view is TextView && "color" == skinAttr.attrName) {
            view.setTextColor(resource.getColor(skinAttr.resId))
        }
    }
}
