/*
 * Provides one shared click handler that ignores every view passed to it.
 */
package unnamed

import android.view.View

internal object NoOpViewClick : (View) -> Unit {
    override fun invoke(it: View) {
        // no operation
    }
}
