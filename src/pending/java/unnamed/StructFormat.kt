/*
 * Format for Struct values defined through a builder DSL: create runs the block on a
 * StructBuilder, then wraps the built format in a StructFormat. Reading fills an empty
 * intermediate that is then converted into a Struct.
 */
package unnamed

class StructFormat(
    override val actualFormat: Format<StructContents>
) : FormatBase<Struct, StructIntermediate>() {
    companion object StructFormatFactory {

        fun create(block: FormatDsl.WithStruct.() -> Unit): FormatDefinition<Struct> {
            val builder: StructBuilder = StructBuilder(FormatBuilder())
            // Structures added by the block accumulate in the wrapped builder, so buildFormat must
            // come after it.
            builder.block()
            return StructFormat(builder.buildFormat())
        }
    }


    override fun fromIntermediate(intermediate: StructIntermediate): Struct {
        return intermediate.toStruct()
    }

    override fun createIntermediate(): StructIntermediate {
        return emptyStructIntermediate()
    }

    class StructBuilder(
        private val actualBuilder: FormatBuilder<StructContents>
    ) : BuilderBase<StructContents, StructBuilder>, DescriptorBuilder {

        override fun getActualBuilder(): FormatBuilder<StructContents> {
            return actualBuilder
        }

        override fun addStructure(structure: Structure<StructContents>) {
            actualBuilder.addFormat(structure)
        }

        /**
         * Returns an independent builder with its own fresh FormatBuilder, sharing no structures
         * with this one.
         */
        override fun newBuilder(): StructBuilder {
            return StructBuilder(FormatBuilder())
        }
    }
}
