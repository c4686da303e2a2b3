/*
 * Returns the owner of the node's coordinator as a View, after checking that the node is attached.
 */
package unnamed

import android.view.View

fun SpecHolder.requireView(): View {
    if (!descriptor.isAttached) {
        throwIllegalState("Cannot get View because the Modifier node is not currently attached.")
    }
    return owner(requireCoordinator(this)) as View
}
