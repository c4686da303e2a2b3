package unnamed

import android.os.Build
import android.view.View
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * Helper methods for API 28 View calls.
 */
@RequiresApi(Build.VERSION_CODES.P)
private object ViewApi28Helper {
    /**
     * Resets the pivot of the [view].
     * See [android.view.View.resetPivot].
     *
     * @param view The [android.view.View] in which to reset the pivot property.
     */
    @DoNotInline
    fun resetPivot(view: View) = view.resetPivot()

    /**
     * Sets the ambient shadow color of the [view].
     *
     * @param view The [android.view.View] in which to set the ambient shadow color.
     * @param target The ambient shadow color.
     */
    @DoNotInline
    fun setAmbientShadowColor(view: View, target: Int) {
        // Only call on API 28 and above. Keeping these calls in a separate @DoNotInline object
        // stops them being inlined into callers, so older runtimes don't fail class verification.
        view.outlineAmbientShadowColor = target
    }

    /**
     * Sets the spot shadow color of this view.
     *
     * @param view The [android.view.View] in which to set the spot shadow color.
     * @param target The spot shadow color.
     */
    @DoNotInline
    fun setSpotShadowColor(view: View, target: Int) {
        // The color is a packed ARGB int.
        view.outlineSpotShadowColor = target
    }
}
