/*
 * Takes a type usage, an optional set of visited type parameters and an optional default type, and
 * keeps them in private fields that no member of this class reads. The open getters,
 * withTypeParameter and hashCode give usable results only where a subclass overrides them.
 */
package unnamed

open class TypeUsageAttributes(
    howThisTypeIsUsed: TypeUsage,
    visitedTypeParameters: Set<TypeParameterRef>?,
    defaultType: SimpleType?
) {
    private val usage: TypeUsage = howThisTypeIsUsed
    private val visitedTypeParameterSet: Set<TypeParameterRef>? = visitedTypeParameters
    private val defaultSimpleType: SimpleType? = defaultType

    // The base members are not meant to be called; they always throw.
    open val defaultType: SimpleType?
        get() = throw NullPointerException()

    open val howThisTypeIsUsed: TypeUsage
        get() = throw NullPointerException()

    open val visitedTypeParameters: Set<TypeParameterRef>?
        get() = throw NullPointerException()

    open fun withTypeParameter(typeParameter: TypeParameterRef): TypeUsageAttributes {
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
