package unnamed

import android.content.Context
import android.view.View

/**
 * Each interface is delegated to the matching object taken from ViewStyles.instance once, when
 * ViewStyler is initialized.
 */
object ViewStyler : EmptyTarget by ViewStyles.instance.emptyTarget
    , ColorSetter by ViewStyles.instance.colorSetter
    , EmptySetter by ViewStyles.instance.emptySetter
    , EmptyListener by ViewStyles.instance.emptyListener
    ,DrawableApplier by ViewStyles.instance.backgroundResourceSetter{

   // Null until set; only ViewStyler itself can assign it.
   var context: Context? = null
       private set
}
