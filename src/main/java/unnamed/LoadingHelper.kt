/*
 * Walks the view tree under the root depth-first and runs start or stop on every ImageSpan
 * drawable that is Animatable, in any TextView whose text is Spanned.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Starts and stops the loading marks (LoadingSpan) shown in the text views under a screen's root.
 */
class LoadingHelper(private val root: ViewGroup) {

    fun start() = forEachMark { it.start() }

    fun stop() = forEachMark { it.stop() }

    private fun forEachMark(action: (Animatable) -> Unit) = visit(root, action)

    private fun visit(view: View, action: (Animatable) -> Unit) {
        if (view is TextView) {
            val text = view.text
            if (text is Spanned) {
                // Spans are searched over the whole text, and drawables that are not Animatable
                // are skipped, so plain image spans are left alone.
                text.getSpans(0, text.length, ImageSpan::class.java)
                    .mapNotNull { it.drawable as? Animatable }
                    .forEach(action)
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) visit(view.getChildAt(i), action)
        }
    }
}
