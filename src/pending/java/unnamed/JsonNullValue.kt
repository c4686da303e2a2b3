/*
 * A singleton JSON null whose text is the literal null. Its serializer is the
 * JsonNullValueSerializer instance, obtained lazily on first use and cast to the element type.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JsonNullValueSerializer::class)
object JsonNullValue : JsonPrimitiveValue() {
    private val NULL_NAME = "null"
    private val serializerDelegate: Lazy<Resolvable<Any>> = lazy(LazyThreadSafetyMode.PUBLICATION) { JsonNullValueSerializer.INSTANCE as Resolvable<Any> }
    private val lazySerializer: Resolvable<Any>  by serializerDelegate

    override val nullText: String
        get() {
            return NULL_NAME
        }

    fun serializer(): Resolvable<JsonNullValue> {
        return lazySerializer as Resolvable<JsonNullValue>
    }
}
