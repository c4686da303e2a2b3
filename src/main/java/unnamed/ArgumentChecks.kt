/*
 * Throws an IllegalArgumentException with the given message, so the function never returns
 * normally.
 */
package unnamed

fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}
