package unnamed

/**
 * Handles a single primitive [JsonElement] outside the Json tree, stored under the "primitive" tag.
 */
internal class JsonPrimitiveInput(json: Json, private val primitive: JsonElement) :
    AbstractJsonTreeInput(json, primitive) {

    init { pushTag("primitive") }

    /**
     * There is only one element, so the index is always 0.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0

    override fun currentElement(tag: String): JsonElement {
        // The identity check holds because init pushes this same string literal, and literals are
        // interned.
        require(tag === "primitive") { "This input can only handle primitives with 'primitive' tag" }
        return currentObject()
    }

    override fun currentObject() = primitive
}
