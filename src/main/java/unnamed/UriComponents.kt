/*
 * Holds a raw URI string next to its separate parts, and treats that raw string as its whole
 * identity.
 */
package unnamed

/**
 * 简单的封装 uri
 */
internal class UriComponents(
    private val data: String,
    val separator: String,
    val scheme: String?,
    val authority: String?,
    val path: String?,
    private val query: String?,
    private val fragment: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UriComponents) return false

        // Two instances with the same text are equal even when their parsed parts differ.
        return other.data == data
    }

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = data
}
