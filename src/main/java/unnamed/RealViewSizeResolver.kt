/*
 * Holds a view and a padding flag for Coil's ViewSizeResolver, with value equality so that two
 * resolvers built from the same view and flag compare and hash alike.
 */
package unnamed

import android.view.View
import coil3.size.ViewSizeResolver

class RealViewSizeResolver<T : View>(
        override val view: T,
        override val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override fun equals(other: Any?) = this === other ||
            other is RealViewSizeResolver<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding

    override fun hashCode() = 31 * view.hashCode() + subtractPadding.hashCode()

    override fun toString() = "RealViewSizeResolver(view=$view, subtractPadding=$subtractPadding)"
}
