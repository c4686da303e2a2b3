/*
 * Named visibility level: normalize defaults to identity, and comparison goes through Visibilities
 * and may yield null.
 */
package unnamed

abstract class Visibility protected constructor(open val name: String, val isExposed: Boolean) {
    open fun normalize(): Visibility = this

    open fun compareVisibility(visibility: Visibility): Int? = Visibilities.compare(this, visibility)

    final override fun toString() = name
}
