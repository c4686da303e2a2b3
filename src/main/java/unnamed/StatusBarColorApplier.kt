/*
 * Recolors the status and navigation bars from a skin attribute, reaching the Window behind the
 * given view by reflection. Any exception there is swallowed and leaves the window null, so the
 * color step then does nothing.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.Window

/**
 * 状态栏颜色：statusBar
 */
class StatusBarColorApplier : SkinApplier {

    override fun apply(view: View?, skinAttr: SkinAttr, resource: SkinResource) {
        var window: Window? = null
        try {
            // Above M the window comes from an mWindow field; otherwise it comes from this$0, the
            // enclosing-instance field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val reflector = Reflector.wrap(view)
                if (reflector != null) {
                    val mWindowField = reflector.field("mWindow")
                    if (mWindowField != null) {
                        window = mWindowField.get()
                    }
                }
            } else {
                val reflector = Reflector.wrap(view)
                if (reflector != null) {
                    val refWindowField = reflector.field("this\$0")
                    if (refWindowField != null) {
                        window = refWindowField.get()
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Only color attributes apply, and both bars get the same color.
        if ("color"==skinAttr.attrType) {
            window?.statusBarColor = resource.getColor(skinAttr.resId)
            window?.navigationBarColor = resource.getColor(skinAttr.resId)
        }
    }
}
