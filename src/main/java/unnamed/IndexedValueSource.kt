/*
 * Declares typed value lookup by index plus a mapping between index values.
 */
package unnamed

interface IndexedValueSource {
    fun <T> getValue(index: Int): T
    fun mapIndex(index: Int): Int
}
