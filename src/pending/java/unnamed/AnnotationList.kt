/*
 * Wraps a list of annotation descriptors as an annotation set, delegating emptiness, iteration and
 * text form to that list.
 */
package unnamed

internal class AnnotationList(
    private val annotations: List<AnnotationDescriptor>,
) : AnnotationSet {
    override val isEmpty: Boolean
        get() = annotations.isEmpty()

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return annotations.iterator()
    }

    override fun toString(): String {
        return annotations.toString()
    }
}
