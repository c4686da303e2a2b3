package unnamed

/**
 * Represents a typed format.
 * @param actualFormat The actual cached format.
 */
class TypedFormat(
    private val actualFormat: CachedFormats<Format>,
) : FormatBase<TypedValue, FormatIntermediate>() {

    override val cachedFormat: CachedFormats<Format> get() = actualFormat

    override fun createIntermediate(): FormatIntermediate = FormatIntermediates.create()

    override fun convert(intermediate: FormatIntermediate): TypedValue = intermediate.toValue()

    /**
     * Builder class for constructing a TypedFormat.
     * @param actualBuilder The actual builder for the format.
     */
    private class FormatBuilder(private val actualBuilder: StructureBuilder<Format>) :
        FormatBuilderOps<Format, FormatBuilder>, PaddingOps {
        override val builder: StructureBuilder<Format> get() = actualBuilder

        override fun addStructure(structure: Spec<Format>) {
            builder.add(structure)
        }

        // Nested builders start empty rather than copying this builder's structures.
        override fun createBuilder(): FormatBuilder = FormatBuilder(StructureBuilder())
    }

    companion object {
        /**
         * Creates a TypedFormat using the provided block.
         * @param block The block to define the format.
         * @return The created TypedFormat.
         */
        fun create(block: FormatDsl.Builder.() -> Unit): TypedFormat {
            // Each create call starts from a fresh, empty StructureBuilder.
            val builder = FormatBuilder(StructureBuilder())
            // The DSL block appends structures to the builder before it is turned into a format.
            block(builder)
            return TypedFormat(builder.toFormat())
        }
    }
}
