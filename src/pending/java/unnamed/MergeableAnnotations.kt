/*
 * Wraps Annotations so they can be combined through the Mergeable contract, with equality based on
 * the wrapped value.
 */
package unnamed

import kotlin.reflect.KClass

public class MergeableAnnotations(
    val annotations: Annotations
) : Mergeable<MergeableAnnotations>() {

    override fun getClassRef(): KClass<out MergeableAnnotations> {
        return MergeableAnnotations::class
    }

    override fun mergeWith(other: MergeableAnnotations?): MergeableAnnotations {
        // Merging with null leaves the receiver unchanged.
        if (other == null) {
            return this
        }

        // Returns a new wrapper around the merged result.
        return MergeableAnnotations(AnnotationMerger.merge(annotations, other.annotations))
    }

    override fun intersect(other: MergeableAnnotations?): MergeableAnnotations? {
        // Intersection succeeds only for equal annotations and gives null otherwise, including
        // when other is null.
        return if (other == this) this else null
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MergeableAnnotations) {
            return false
        }

        return other.annotations == this.annotations
    }

    override fun hashCode(): Int {
        return annotations.hashCode()
    }
}
