/*
 * Looks up the link node for a row, or returns null when there is none.
 */
package unnamed

interface ResolverSource {
    fun resolve(row: RowNode): LinkNode?
}
