/*
 * Declares a filter node that can be reset or select a target, possibly yielding null.
 */
package unnamed

interface FilterNode : FilterBase {

    fun reset(): FilterNode

    fun select(target: FilterTarget): FilterNode?
}
