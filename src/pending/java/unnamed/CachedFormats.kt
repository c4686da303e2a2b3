/*
 * Builds the printer and parser once from the superclass when constructed, then returns those same
 * instances on each call.
 */
package unnamed

class CachedFormats<T>(formats: List<TypedQualifier<in T>>) :
    ConcatenatedFormatStructure<T>(formats) {

    private val cachedPrinter = super.createSerializer()

    private val cachedParser = super.createDeserializer()

    override fun createSerializer(): Formatter2<T> = this.cachedPrinter

    override fun createDeserializer(): OperationChain<T> = this.cachedParser
}
