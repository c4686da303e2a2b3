/*
 * An origin value holder with an index, whose subclasses must create a BaseOutput.
 */
package unnamed

abstract class IndexedOrigin(originValue: String?, index: Int) : OriginValueHolder(originValue, index) {
    abstract fun createOutput(): BaseOutput
}
