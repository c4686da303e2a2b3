/*
 * Always resolves to the Size given at construction. Equality and the hash depend only on that
 * size, so resolvers holding equal sizes compare equal.
 */
package unnamed

import coil3.size.Size

internal class RealSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSizeResolver) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode() = size.hashCode()

    override fun toString() = "RealSizeResolver(size=$size)"
}
