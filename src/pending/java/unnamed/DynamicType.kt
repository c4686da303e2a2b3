/*
 * Flexible type ranging from Nothing to nullable Any that renders as dynamic. Changing nullability
 * or refining returns the same instance, and withAttributes builds a new one from the upper
 * bound's builtIns.
 */
package unnamed

class DynamicType(
    builtIns: BuiltIns,
    private val attributes: TypeConstructor
) : FlexibleType(builtIns.nothingType, builtIns.nullableAnyType), DynamicTypeMarker {

    override fun getConstructor() = attributes

    /**
     * Reports false even though the upper bound is nullable Any.
     */
    override fun isMarkedNullable() = false

    override fun withAttributes(newAttributes: TypeConstructor) =
            DynamicType(getDelegate().builtIns, newAttributes)

    override fun getDelegate() = upperBound

    override fun withNullability(nullable: Boolean) = this

    override fun refine(kotlinTypeRefiner: Request2): EventData = refineTyped(kotlinTypeRefiner)

    override fun refineTyped(kotlinTypeRefiner: Request2) = this

    override fun render(renderer: DescriptorRenderer, options: DescriptorRendererOptions) = "dynamic"

}
