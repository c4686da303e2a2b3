/*
 * Lookup contract that lists and resolves classifiers, functions and variables by Name, with a
 * shared empty implementation that finds nothing.
 */
package unnamed

interface MemberScope {

    val classifierNames: Set<Name>

    fun getContributedClassifier(name: Name): FieldInfo?

    val functionNames: Set<Name>

    val variableNames: Set<Name>

    /**
     * Returns a collection because one name can match several functions, while the classifier and
     * variable lookups give at most one result or null.
     */
    fun getContributedFunctions(name: Name): Collection<FunctionDescriptor2>

    fun getContributedVariables(name: Name): TypedElement?

    object EmptyMemberScope : MemberScope {

        override val classifierNames: Set<Name>
            get() = emptySet()

        override fun getContributedClassifier(name: Name): FieldInfo? {
            return null
        }

        override val functionNames: Set<Name>
            get() = emptySet()

        // Narrows the return type to List, which an override is allowed to do.
        override fun getContributedFunctions(name: Name): List<FunctionDescriptor2> {
            return emptyList()
        }

        override val variableNames: Set<Name>
            get() = emptySet()

        override fun getContributedVariables(name: Name): TypedElement? {
            return null
        }
    }
}
