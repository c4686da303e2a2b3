/*
 * Holds a type made from a constructor, arguments, a nullability flag and a member scope, and
 * returns wrappers when its attributes or nullability change.
 */
package unnamed

internal class SimpleKotlinType(
    override val typeConstructor: TypeConstructor,
    override val arguments: List<TypeProjection>,
    override val isMarkedNullable: Boolean,
    override val memberScope: MemberScope,
    refinedTypeFactory: (KotlinTypeRefiner) -> AnnotatedKotlinType?,
) : AnnotatedKotlinType() {

    private val refinedTypeFactory: (KotlinTypeRefiner) -> AnnotatedKotlinType?

    init {
        this.refinedTypeFactory = refinedTypeFactory
        // An error member scope is only accepted when it is also an ErrorType
        check(
            !(memberScope is ErrorTypeMarker && memberScope !is ErrorType)
        ) {
            ("SimpleTypeImpl should not be created for error type: "
                    + memberScope + "\n" + typeConstructor)
        }
    }

    /**
     * An empty attribute set keeps the same instance; any other set wraps this one.
     */
    override fun replaceAttributes (newAttributes: TypeAttributes): AnnotatedKotlinType =
        if (newAttributes.isEmpty()) {
            this
        } else {
            AttributedSimpleType (this, newAttributes)
        }

    override val declarationDescriptor: TypeAttributes
        get() = TypeAttributes.empty()

    /**
     * A flag that matches the current one returns this. Otherwise, true wraps this type in
     * UnboundedDelegate and false wraps it in NonRefundableDelegate.
     */
    override fun withNullability(newNullability: Boolean): AnnotatedKotlinType {
        return if (newNullability == isMarkedNullable) {
            this
        }
        else if(newNullability) {
            UnboundedDelegate(this)
        }
        else {
            NonRefundableDelegate(this)
        }
    }

    /**
     * The factory passed at construction decides the refinement, and a null result falls back to
     * this unrefined type.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AnnotatedKotlinType {
        val refinedType = refinedTypeFactory(kotlinTypeRefiner)
        return refinedType ?: this
    }
}
