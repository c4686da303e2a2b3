/*
 * Immutable pair of boolean flags, exposed as first and second.
 */
package unnamed

class FlagPair(
    val first: Boolean,
    val second: Boolean,
)
