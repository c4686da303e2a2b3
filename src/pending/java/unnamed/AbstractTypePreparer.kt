/*
 * Normalizes a type by taking its memberScope and rewriting the simple types in it. A flexible
 * type is rebuilt only when one of its bounds changes. prepareType is the entry point and calls
 * prepareFlexibleType on each simple type. It then hands the result to
 * TypeReplacer.replaceIfNeeded, passing itself as the callback. Default is a shared instance.
 */
package unnamed

abstract class AbstractTypePreparer : TypeSystemContext() {

    object Default : AbstractTypePreparer()

    override fun prepareType(type: KotlinTypeMarker): UnwrappedType {
        /**
         * Any other marker fails with IllegalArgumentException.
         */
        require(type is KotlinTypeBase)

        val unwrappedType = type.memberScope
        /**
         * Only simple and flexible types are accepted; any other shape throws
         * UnexpectedTypeException.
         */
        val preparedFlexibleType = when (unwrappedType) {
            is SimpleType -> prepareFlexibleType(unwrappedType)
            is FlexibleTypeBase -> {
                val preparedLowerBound = prepareFlexibleType(unwrappedType.lowerBound)
                val preparedUpperBound = prepareFlexibleType(unwrappedType.upperBound)
                // These identity checks let an unchanged flexible type be returned as it is,
                // instead of being rebuilt from the same bounds.
                if (preparedLowerBound !== unwrappedType.lowerBound || preparedUpperBound !== unwrappedType.upperBound) {
                    SimpleTypes.flexible(preparedLowerBound, preparedUpperBound)
                } else {
                    unwrappedType
                }
            }

            else -> throw UnexpectedTypeException()
        }

        /**
         * Receives both the prepared type and the unprepared one, along with prepareType as the
         * function it may apply.
         */
        return TypeReplacer.replaceIfNeeded(preparedFlexibleType, unwrappedType, ::prepareType)
    }

    /**
     * Returns rp unchanged for non-nullable intersections and for unmatched constructors. For an
     * integer value type, nullability moves into each supertype: a nullable one yields a
     * non-nullable intersection of nullable supertypes.
     */
    private fun prepareFlexibleType(rp: SimpleType): SimpleType =
        when (val constructor = rp.constructor) {
            is CapturedTypeConstructor -> {
                // Only an in-projection gives a lower bound: for in String it is String, and for
                // an out projection it is null.
                val lowerType = constructor.projection.takeIf { it.projectionKind == Variance.IN_VARIANCE }?.type?.memberScope
                // The supertype list is built once and then reused
                if (constructor.supertypeList == null) {
                    constructor.supertypeList = ListUtils(
                        constructor.projection, constructor.supertypes.map {
                            it.memberScope
                        }
                    )
                }
                // Each call builds a new captured type that keeps the input's attributes and
                // nullability.
                CapturedType(
                    CaptureStatus.FOR_SUBTYPING,
                    constructor.supertypeList!!,
                    lowerType,
                    rp.attributes,
                    rp.isMarkedNullable
                )
            }

            is IntegerValueType -> SimpleTypes.create(
                rp.attributes,
                IntersectionTypeConstructor(constructor.supertypes.map { TypeUtils.withNullability(it, rp.isMarkedNullable) }),
                emptyList(),
                isMarkedNullable = false, module = rp.module
            )

            is IntersectionTypeConstructor -> {
                // Non-nullable intersections pass through; nullable ones make each supertype
                // nullable. With no supertypes, the original constructor is reused.
                if (!rp.isMarkedNullable) rp else {
                    val notNullSupertypes = constructor.supertypes.map { TypeUtils.withNullability(it, true) }
                    (if (notNullSupertypes.isEmpty()) constructor else {
                        // The alternative is made nullable too, so it matches the rewritten
                        // supertypes.
                        IntersectionTypeConstructor(notNullSupertypes).withAlternative(constructor.alternative?.let { TypeUtils.withNullability(it, true) })
                    }).createType()
                }
            }

            else -> rp
        }
}
