/*
 * Wraps a simple type together with a second type and keeps the pair intact across changes.
 * Attribute and nullability changes go through TypeReplacer.enhance, and refinement refines both
 * types.
 */
package unnamed

class EnhancedSimpleType(
    override val delegate: SimpleType,
    override val lifecycle: KotlinTypeBase
) : DelegatingSimpleType(), ScreenProvider {
    override val scope get() = delegate

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType =
        TypeReplacer.enhance(scope.replaceAttributes(newAttributes), lifecycle) as SimpleType

    /**
     * The same nullability is applied both to the delegate and to the second type's memberScope.
     */
    override fun makeNullableAsSpecified(nullable: Boolean): SimpleType =
        TypeReplacer.enhance(scope.makeNullableAsSpecified(nullable), lifecycle.memberScope.makeNullableAsSpecified(nullable)) as SimpleType

    override fun toString(): String = "[@EnhancedForWarnings($lifecycle)] $scope"

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): EnhancedSimpleType =
        EnhancedSimpleType(
            kotlinTypeRefiner.refineType(delegate) as SimpleType,
            kotlinTypeRefiner.refineType(lifecycle)
        )

    override fun replaceDelegate(delegate: SimpleType) = EnhancedSimpleType(delegate, lifecycle)
}
