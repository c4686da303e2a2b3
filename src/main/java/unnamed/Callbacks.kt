/*
 * Wraps an optional close handler for values of type T, with equality, hashing and text based only
 * on that handler.
 */
package unnamed

class Callbacks<T>(val onClose: ((T) -> Unit)? = null) {

    override fun toString(): String {
        return "Callbacks(onClose=" + onClose + ")"
    }

    override fun hashCode(): Int {
        return onClose?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Callbacks<*>) {
            return false
        }
        return onClose == other.onClose
    }
}
