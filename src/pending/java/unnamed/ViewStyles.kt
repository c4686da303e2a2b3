/*
 * Shared no-op listeners and null-tolerant view appliers; colorSetter does nothing while
 * ViewStyler.context is null.
 */
package unnamed

import android.content.Context
import android.view.View

object ViewStyles {
  val emptyListener = object : EmptyListener {}
  val emptySetter = object : EmptySetter {}
  val emptyTarget = object : EmptyTarget {}

  val backgroundResourceSetter = object : DrawableApplier {
    override fun applyDrawable(view: View?, resId: Int) {
      // Null views are ignored rather than rejected.
      view?.setBackgroundResource(resId)
    }
  }

  /**
   * Reads ViewStyler.context once and runs cb with it only when it is non-null.
   */
  fun withContext(cb: (Context) -> Unit) {
    ViewStyler.context?.let(cb)
  }

  val colorSetter = object : ColorSetter {
    override fun setColorRes(view: View?, colorRes: Int) {
      withContext { context ->
        view?.setBackgroundColor(context.resources.getColor(colorRes))
      }
    }
  }
}
