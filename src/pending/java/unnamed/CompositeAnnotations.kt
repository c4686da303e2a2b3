/*
 * Presents several Annotations as one: lookups return the first match in list order, and
 * hasAnnotation holds if any delegate has it. isEmpty is true only when every delegate is empty,
 * or when the list is empty, and iteration lazily concatenates the delegates without removing
 * duplicates.
 */
package unnamed

import kotlin.collections.Iterable

class CompositeAnnotations(private val delegates: List<Annotations>) : Annotations {
    constructor(vararg delegates: Annotations) : this(delegates.toList())

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
            delegates.firstNotNullOfOrNull { it.findAnnotation(fqName) }

    override fun hasAnnotation(fqName: FqName): Boolean =
            delegates.any { it.hasAnnotation(fqName) }

    override fun isEmpty(): Boolean = delegates.all(Annotations::isEmpty)

    override fun iterator(): Iterator<AnnotationDescriptor> =
            delegates.asSequence().flatMap(Iterable<AnnotationDescriptor>::asSequence).iterator()
}
