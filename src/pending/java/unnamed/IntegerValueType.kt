/*
 * A non-denotable type constructor for an integer value. It has no declaration and no type
 * parameters, refines to itself, returns the supertypes and built-ins it was given, and prints the
 * value in toString.
 */
package unnamed

// Type constructor of an integer value type
class IntegerValueType(
    private var valueOfInteger: Long,
    private var builtInsHolder: BuiltInsHolder,
    private var supertypeList: ArrayList<KotlinType>
) : TypeConstructor {

    override fun isDenotable(): Boolean = false

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor = this

    override fun getDeclarationDescriptor(): Nothing? = null

    override fun getParameters(): List<TypeParameterDescriptor> = emptyList()

    override fun getSupertypes(): Collection<KotlinType> {
        return supertypeList
    }

    override fun getBuiltIns(): BuiltInsDescriptor {
        return builtInsHolder.getBuiltIns()
    }

    override fun toString(): String {
        return "IntegerValueType($valueOfInteger)"
    }
}
