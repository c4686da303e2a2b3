/*
 * Stub type standing for a type variable, keeping the given constructor and answering member
 * lookups with the scope of the builtins' default type; toString appends "?" when marked nullable.
 */
package unnamed

class StubTypeVariableType(
    originalTypeVariable: TypeVariableTypeConstructorMarker,
    nullable: Boolean,
    constructor: TypeConstructor
) : AbstractStubType(originalTypeVariable, nullable), MarkedNullability {
    private val typeConstructor: TypeConstructor = constructor
    /**
     * Resolved once at construction, not on each lookup.
     */
    private val memberScope: MemberScope2 = originalTypeVariable.getBuiltIns().defaultType.memberScope

    override fun getMemberScope(): MemberScope2 {
        return memberScope
    }

    override fun getConstructor(): TypeConstructor {
        return typeConstructor
    }

    /**
     * New instance with the same variable and constructor; only nullability differs.
     */
    override fun withNullability(nullable: Boolean): AbstractStubType {
        return StubTypeVariableType(originalTypeVariable, nullable, getConstructor())
    }

    override fun toString(): String {
        return "Stub (BI): " + originalTypeVariable + (if (isMarkedNullable()) "?" else "")
    }
}
