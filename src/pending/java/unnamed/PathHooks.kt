/*
 * Hooks that contribute names and members to a class description and can remap its types. The get
 * methods return names. The add methods, given a name, append matching members to a collection the
 * caller supplies.
 */
package unnamed

interface PathHooks {

    fun getFunctionNames(classDescriptor: FunctionDescriptor, thisDescriptor: LoadRequest): List<Request2>

    fun getPropertyNames(classDescriptor: FunctionDescriptor, thisDescriptor: LoadRequest): List<Request2>

    fun getNestedClassNames(classDescriptor: FunctionDescriptor, thisDescriptor: LoadRequest): List<Request2>

    /**
     * Appends to result rather than returning a list, so several hooks can add to the same
     * collection.
     */
    fun addFunctions(classDescriptor: FunctionDescriptor, name: Request2, result: MutableCollection<Creatable>, thisDescriptor: LoadRequest
    )

    fun addProperties(classDescriptor: FunctionDescriptor, name: Request2, result: MutableCollection<Creatable>, thisDescriptor: LoadRequest)

    fun addConstructors(classDescriptor: FunctionDescriptor, result: MutableList<FilterNode>, thisDescriptor: LoadRequest)

    fun addNestedClasses(classDescriptor: FunctionDescriptor, name: Request2, result: MutableList<FunctionDescriptor>, thisDescriptor: LoadRequest)

    /**
     * Returns the type to use in place of the given type.
     */
    fun mapType(classDescriptor: FunctionDescriptor, type: TypeNode, thisDescriptor: LoadRequest): TypeNode

    companion object {
        /**
         * EMPTY is a CompositePathHooks built from an empty list.
         */
        val EMPTY: CompositePathHooks = CompositePathHooks(emptyList())
    }
}
