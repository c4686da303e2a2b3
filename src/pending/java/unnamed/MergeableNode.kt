/*
 * Self-typed abstract node that exposes its source and produces merged or intersected values.
 */
package unnamed

abstract class MergeableNode<LocalValue : MergeableNode<out LocalValue>> {
    abstract fun getSource(): MutablePropertyMarker<out LocalValue>

    abstract fun merge(other: LocalValue?): LocalValue

    abstract fun intersect(other: LocalValue?): LocalValue?
}
