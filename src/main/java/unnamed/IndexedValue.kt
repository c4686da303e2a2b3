/*
 * Immutable pairing of an integer position with a covariant value.
 */
package unnamed

data class IndexedValue<out T>(
    val index: Int,
    val value: T
)
