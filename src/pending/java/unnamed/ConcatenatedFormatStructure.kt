/*
 * Builds one serializer and one deserializer from an ordered list of format parts, and treats two
 * structures as equal when their part lists are equal.
 */
package unnamed

public open class ConcatenatedFormatStructure<T>(
    formats: List<TypedQualifier<T>>,
) : FormatStructure<T> {
    public val formats: List<TypedQualifier<T>> = formats

    /**
     * A single part's serializer is returned as is instead of being wrapped in a FormatterChain.
     */
    override fun createSerializer(): Formatter2<T> = formats
        .map { it.createSerializer() }
        .let { if (it.size == 1) it.first() else FormatterChain(it) }

    override fun createDeserializer(): OperationChain<T> = formats
        .map { it.createDeserializer() }
        .let { OperationChains.of(it) }

    override fun equals(other: Any?): Boolean =
        other is ConcatenatedFormatStructure<*> &&
                formats == other.formats

    override fun hashCode(): Int = formats.hashCode()

    override fun toString(): String =
        "ConcatenatedFormatStructure(${formats.joinToString(", ")})"
}
