/*
 * Holds a list of items, an optional selection rectangle and a text-change callback. Items and
 * selection are compared by value, while the callback is compared by identity.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

@ExperimentalComposeUiApi
class ListState {
    var items: List<ListItem> = arrayListOf()

    var selection: BoundsRect? = null
    var onValueChange: ((String) -> Unit)? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListState) return false

        if (items != other.items) return false
        if (selection != other.selection) return false
        // Lambdas are compared by reference, so two states with separate but identical callbacks
        // are unequal.
        if (onValueChange !== other.onValueChange) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + (selection?.hashCode() ?: 0)
        result = 31 * result + (onValueChange?.hashCode() ?: 0)
        return result
    }

    companion object
}
