/*
 * Represents a type captured from a type projection. It has no type arguments and gets its member
 * scope from a shared factory. Its fields never change in place, so refining it or changing its
 * nullability or attributes returns a new instance that reuses the same constructor.
 */
package unnamed

class CapturedType(
    private val typeProjection: TypeProjection,
    override val constructor: CapturedConstructor = CapturedConstructorImpl(typeProjection),
    private val nullable: Boolean = false,
    override val attributes: TypeConstructor = TypeConstructor.empty()
) : SimpleType(), CacheHandle {
    override val arguments: List<TypeProjection>
        get() = emptyList()

    override fun getMemberScope(): MemberScope2 =
            ScopeFactory.create(ScopeKind.CAPTURED_TYPE_SCOPE, true)


    override val isMarkedNullable: Boolean get() = nullable

    override fun replaceAttributes(newAttributes: TypeConstructor): EventData = withAttributes(newAttributes)

    override fun refine(kotlinTypeRefiner: Request2): EventData = refineCaptured(kotlinTypeRefiner)

    override fun refineCaptured(kotlinTypeRefiner: Request2): CapturedType {
        val refined = typeProjection.refine(kotlinTypeRefiner)
        // Only the projection is refined; the constructor, nullability and attributes are carried
        // over unchanged.
        return CapturedType(refined, constructor, isMarkedNullable, attributes)
    }

    override fun makeNullableAsSpecified(newNullable: Boolean): SimpleType = withNullability(newNullable)

    override fun withNullability(newNullable: Boolean): CapturedType {
        // Returning this when the nullability already matches avoids allocating a new instance and
        // keeps object identity stable.
        if (newNullable == isMarkedNullable) return this
        return CapturedType(typeProjection, constructor, newNullable, attributes)
    }

    override fun withAttributes(newAttributes: TypeConstructor): SimpleType =
            CapturedType(typeProjection, constructor, isMarkedNullable, newAttributes)


    override fun toString() = "Captured($typeProjection)" + if (isMarkedNullable) "?" else ""
}
