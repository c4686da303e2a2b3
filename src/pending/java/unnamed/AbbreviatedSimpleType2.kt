/*
 * Keeps an expanded type together with its abbreviation and forwards work to the expanded type as
 * the delegate. Each change returns a new instance instead of modifying this one.
 */
package unnamed

/**
 * Represents an immutable pair of types: expanded type (a.k.a. a *delegate* type)
 * and abbreviated type.
 */
internal class AbbreviatedSimpleType2(
    override val delegate: SimpleType,
    val abbreviation: SimpleType
) : DelegatingSimpleType() {
    val expandedType: SimpleType
        get() = delegate

    /**
     * Nullability is applied to both types so that they stay consistent.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): AbbreviatedSimpleType2 =
        AbbreviatedSimpleType2(
            delegate.makeNullableAsSpecified(newNullability),
            abbreviation.makeNullableAsSpecified(newNullability)
        )

    /**
     * Only the expanded type gets the new attributes, and the abbreviation is kept as it is.
     */
    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType = AbbreviatedSimpleType2(delegate.replaceAttributes(newAttributes), abbreviation)

    override fun replaceDelegate(delegate: SimpleType) =
        AbbreviatedSimpleType2(delegate, abbreviation)

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AbbreviatedSimpleType2 {
        return AbbreviatedSimpleType2(
            kotlinTypeRefiner.refineType(delegate) as SimpleType,
            kotlinTypeRefiner.refineType(abbreviation) as SimpleType
        )
    }
}
