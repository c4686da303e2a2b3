/*
 * Wraps an integer type as a Compose PointerIcon whose equality and hash depend only on that
 * integer and the exact class, so icons with equal types compare equal.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIconType(val type: Int) : PointerIcon {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (AndroidPointerIconType::class.java != other?.javaClass) return false
        val otherIcon = other as AndroidPointerIconType

        return type == otherIcon.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
