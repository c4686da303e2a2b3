/*
 * Maps annotations to a TypeConstructor3, giving EMPTY for an empty set and otherwise one wrapping
 * AnnotationsAttribute; scopeOwner and node are ignored.
 */
package unnamed

object AnnotationsFactory : AnnotationResolver {
    override fun create(
        annotations: Annotations,
        scopeOwner: FunctionDescriptor3?,
        node: TreeNode?
    ): TypeConstructor3 = when {
        annotations.isEmpty() -> TypeConstructor3.EMPTY
        else -> TypeConstructor3.create(listOf(AnnotationsAttribute(annotations)))
    }
}
