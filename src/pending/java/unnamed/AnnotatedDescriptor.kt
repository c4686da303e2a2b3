/*
 * Annotated element that finds an annotation by FqName, reports emptiness and lists all its
 * annotations.
 */
package unnamed

interface AnnotatedDescriptor : Annotated {
    fun findAnnotation(fqName: FqName): TreeNode2?

    fun isEmpty(): Boolean

    override val annotations: Collection<TreeNode2>
}
