package unnamed

import kotlinx.serialization.SerializationException

/**
 * Thrown when a field with an unknown index is encountered.
 */
@PublishedApi
internal class UnknownFieldException(message: String?) : SerializationException(message) {
    /**
     * PublishedApi keeps this callable from public inline functions; the message embeds the index.
     */
    @PublishedApi
    internal constructor(index: Int) : this("An unknown field for index $index")
}
