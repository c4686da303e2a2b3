/*
 * Combines several member scopes into one by forwarding each call to every inner scope in list
 * order. The add methods let each scope fill the same caller-supplied result, the name getters
 * concatenate each scope's names, and transformProperty threads a property through the scopes one
 * after another.
 */
package unnamed

class CompositeMemberScope(inner: List<MemberScope>) : MemberScope {
    private val scopes: List<MemberScope> = inner

    /**
     * Earlier scopes add their functions to result before later ones.
     */
    override fun addFunctions(thisDescriptor: ContextInfo, name: Name, result: MutableCollection<FunctionDescriptor>, c: MemberContext) {
        for (f in scopes) {
            f.addFunctions(thisDescriptor, name, result, c)
        }
    }

    /**
     * Names are concatenated without removing duplicates, so a name offered by two scopes appears
     * twice in the returned list.
     */
    override fun getFunctionNames(thisDescriptor: ContextInfo, c: MemberContext): List<Name> {
        val list = mutableListOf<Name>()
        for (f in scopes) {
            list.addAll(f.getFunctionNames(thisDescriptor, c))
        }
        return list
    }

    override fun addVariables(thisDescriptor: ContextInfo, name: Name, result: MutableCollection<FunctionDescriptor>, c: MemberContext) {
        for (f in scopes) {
            f.addVariables(thisDescriptor, name, result, c)
        }
    }

    /**
     * Each scope receives the previous scope's output; with scopes A then B the result is B
     * applied to A's result, and an empty scope list returns the input unchanged.
     */
    override fun transformProperty(thisDescriptor: ContextInfo, propertyDescriptor: PropertyDescriptor, c: MemberContext): PropertyDescriptor {
        var result = propertyDescriptor
        for (f in scopes) {
            result = f.transformProperty(thisDescriptor, result, c)
        }
        return result
    }

    override fun getVariableNames(thisDescriptor: ContextInfo, c: MemberContext): List<Name> {
        val list = mutableListOf<Name>()
        for (f in scopes) {
            list.addAll(f.getVariableNames(thisDescriptor, c))
        }
        return list
    }

    override fun getClassifierNames(thisDescriptor: ContextInfo, c: MemberContext): List<Name> {
        val list = mutableListOf<Name>()
        for (f in scopes) {
            list.addAll(f.getClassifierNames(thisDescriptor, c))
        }
        return list
    }

    override fun addClassifiers(thisDescriptor: ContextInfo, result: List<Resolvable>, c: MemberContext) {
        for (f in scopes) {
            f.addClassifiers(thisDescriptor, result, c)
        }
    }

    override fun addSyntheticFunctions(thisDescriptor: ContextInfo, name: Name, result: List<ContextInfo>, c: MemberContext) {
        for (f in scopes) {
            f.addSyntheticFunctions(thisDescriptor, name, result, c)
        }
    }
}
