/*
 * Stands in for a type variable, exposing the built-in Any type's member scope while keeping the
 * variable, the nullability and the given constructor.
 */
package unnamed

class StubType(originalTypeVariable: TypeVariableConstructor, nullable: Boolean, private val typeConstructor: TypeConstructor) :
    AbstractStubType(originalTypeVariable, nullable), TypeMarker {

    private val memberScope: MemberScope = originalTypeVariable.getBuiltIns().getAnyType().getMemberScope()

    override fun getMemberScope(): MemberScope = memberScope

    override fun getConstructor(): TypeConstructor = typeConstructor

    override fun makeNullableAsSpecified(nullable: Boolean): AbstractStubType {
        // A change of nullability produces a new instance that shares the same variable and
        // constructor.
        return StubType(getOriginalTypeVariable(), nullable, getConstructor())
    }

    override fun toString(): String {
        return "Stub (BI): ${getOriginalTypeVariable()}${if (isMarkedNullable()) "?" else ""}"
    }
}
