/*
 * Indexed row access, with length giving the row count.
 */
package unnamed

interface RowSource {
    fun getRow(index: Int): Row

    val length: Int
}
