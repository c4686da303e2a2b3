/*
 * Declares how to copy, convert, format, parse and create empty values of T.
 */
package unnamed

interface ValueCodec<T : Any> {
    fun copy(value: T): T
    fun convertFrom(holder: PrimitiveTypeHolder): T
    fun toText(value: T): String
    fun fromString(text: String): T
    fun parse(json: String): T
    fun empty(): T
}
