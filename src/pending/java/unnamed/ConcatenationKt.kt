/*
 * Joins two annotation sets, wrapping them only when both are non-empty and otherwise returning
 * one unchanged.
 */
package unnamed

public fun AnnotationSet.concat(other: AnnotationSet): AnnotationSet {
    if (this.isEmpty()) {
        return other
    } else if (other.isEmpty()) {
        return this
    } else {
        return CompositeProvider(this, other)
    }
}
