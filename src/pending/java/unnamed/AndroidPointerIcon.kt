/*
 * Wraps a platform PointerIcon so it can serve as a PointerIconProvider, with equality, hashing
 * and text all taken from the wrapped icon.
 */
package unnamed

import android.view.PointerIcon

class AndroidPointerIcon(val pointerIcon: PointerIcon) : PointerIconProvider {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never compares equal.
        if (AndroidPointerIcon::class.java != other?.javaClass) return false
        other as AndroidPointerIcon
        return pointerIcon == other.pointerIcon
    }

    override fun hashCode(): Int = pointerIcon.hashCode()

    override fun toString(): String = "AndroidPointerIcon(pointerIcon=$pointerIcon)"
}
