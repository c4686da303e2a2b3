/*
 * Interface that pairs a value formatter with its parser structure and format spec.
 */
package unnamed

interface FormatProvider<Target> {
    fun getFormatter(): ValueFormatter<Target>

    fun getStructure(): ParserStructure<Target>

    fun getSpec(): FormatSpec<Target, *>
}
