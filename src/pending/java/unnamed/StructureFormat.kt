/*
 * Builds a format from a DSL: create runs the block on a Builder backed by a fresh FormatBuilder,
 * builds it and wraps the result. createIntermediate supplies an Intermediate from
 * Intermediates.create, and unwrap returns its value as the DateTime.
 */
package unnamed

class StructureFormat(
    override val actualFormat: Format<Any>,
) : FormatBase<DateTime, Intermediate>() {

    class Builder(override val actualBuilder: FormatBuilder<Any>) : StructureBuilder<Any, Builder>,
        StructureBuilderOps {
        override fun addStructure(structure: FormatStructure<Any>) {
            actualBuilder.add(structure)
        }

        /**
         * Gives a new, empty builder rather than one holding the current structures.
         */
        override fun newInstance(): Builder {
            return Builder(FormatBuilder())
        }
    }

    override fun createIntermediate(): Intermediate {
        return Intermediates.create()
    }

    override fun unwrap(intermediate: Intermediate): DateTime {
        return intermediate.value
    }

    companion object {
        fun create(block: FormatDsl.WithStructure.() -> Unit) =
            StructureFormat(Builder(FormatBuilder()).apply { block() }.build())
    }
}
