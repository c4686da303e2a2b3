/*
 * Holds up to six optional keyboard callbacks, each with an Any receiver. Two holders count as
 * equal only when every slot holds the very same lambda object or both are null. The shared
 * default has every slot null.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class KeyboardActions(
    onDone: (Any.() -> Unit)? = null,
    onGo: (Any.() -> Unit)? = null,
    onNext: (Any.() -> Unit)? = null,
    onPrevious: (Any.() -> Unit)? = null,
    onSearch: (Any.() -> Unit)? = null,
    onSend: (Any.() -> Unit)? = null
) {
    val onDone: (Any.() -> Unit)? = onDone
    val onGo: (Any.() -> Unit)? = onGo
    val onNext: (Any.() -> Unit)? = onNext
    val onPrevious: (Any.() -> Unit)? = onPrevious
    val onSearch: (Any.() -> Unit)? = onSearch
    val onSend: (Any.() -> Unit)? = onSend

    // Actions are compared by identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardActions) return false

        return onDone === other.onDone &&
            onGo === other.onGo &&
            onNext === other.onNext &&
            onPrevious === other.onPrevious &&
            onSearch === other.onSearch &&
            onSend === other.onSend
    }

    override fun hashCode(): Int {
        // A null slot hashes as 0 and each slot is folded in with multiplier 31; identical
        // references give identical hashes, so objects equal under the identity checks hash alike.
        var result = onDone?.hashCode() ?: 0
        result = 31 * result + (onGo?.hashCode() ?: 0)
        result = 31 * result + (onNext?.hashCode() ?: 0)
        result = 31 * result + (onPrevious?.hashCode() ?: 0)
        result = 31 * result + (onSearch?.hashCode() ?: 0)
        result = 31 * result + (onSend?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Created once, so default returns this same all-null instance on every access.
         */
        private val EMPTY: KeyboardActions = KeyboardActions()
        val default: KeyboardActions
            get() = EMPTY
    }
}
