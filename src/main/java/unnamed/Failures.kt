/*
 * Throws IllegalArgumentException or IllegalStateException with a message; only
 * throwIllegalStateVoid returns Nothing, letting the compiler treat a call to it as the end of
 * control flow.
 */
package unnamed

object Failures {
    @JvmStatic
    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalState(message: String) {
        throw IllegalStateException(message)
    }

    @JvmStatic
    fun throwIllegalStateVoid(message: String): Nothing = throw IllegalStateException(message)
}
