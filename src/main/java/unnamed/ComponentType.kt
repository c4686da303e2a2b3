/*
 * Wraps an Int in an inline value class, so each UI component kind is a distinct constant that
 * costs no allocation and prints a readable name.
 */
package unnamed

import androidx.compose.runtime.Immutable

/**
 * Type of a UI component, such as a button or a checkbox.
 */
@Immutable
@kotlin.jvm.JvmInline
value class ComponentType private constructor(private val value: Int) {
    companion object {
        val Button = ComponentType(0)
        val Checkbox = ComponentType(1)
        val Switch = ComponentType(2)
        val RadioButton = ComponentType(3)
        val Tab = ComponentType(4)
        val Image = ComponentType(5)
        val DropdownList = ComponentType(6)
    }

    /**
     * Matches on the wrapped Int, so ComponentType(3) prints "RadioButton". Any value outside the
     * seven constants prints "Unknown".
     */
    override fun toString(): String {
        return when (this) {
            Button -> "Button"
            Checkbox -> "Checkbox"
            Switch -> "Switch"
            Tab -> "Tab"
            Image -> "Image"
            RadioButton -> "RadioButton"
            DropdownList -> "DropdownList"
            else -> "Unknown"
        }
    }
}
