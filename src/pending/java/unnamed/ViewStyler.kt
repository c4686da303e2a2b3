package unnamed

import android.content.Context
import android.view.View

/**
 * Each interface is delegated to the matching object taken from ViewStyles once, when
 * ViewStyler is initialized.
 */
object ViewStyler : EmptyTarget by ViewStyles.emptyTarget
    , ColorSetter by ViewStyles.colorSetter
    , EmptySetter by ViewStyles.emptySetter
    , EmptyListener by ViewStyles.emptyListener
    ,DrawableApplier by ViewStyles.backgroundResourceSetter{

   // Null until a caller sets it.
   var context: Context? = null
}
