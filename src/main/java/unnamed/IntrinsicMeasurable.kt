/*
 * Declares four Int queries, two taking a width and two a height, plus parentData.
 */
package unnamed

interface IntrinsicMeasurable {
    fun OooOOOO(width: Int): Int
    fun OoooOOO(height: Int): Int
    fun Oooo0oo(width: Int): Int
    fun OoooOo0(height: Int): Int
    val parentData: Any?
}
