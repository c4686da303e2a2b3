/*
 * Exposes a view and its optional drawable alongside LoadCallback's members.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View

interface ViewDrawableProvider :LoadCallback{

    val view: View

    val drawable: Drawable?

}
