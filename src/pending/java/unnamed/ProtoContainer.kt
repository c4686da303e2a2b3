/*
 * Declares access to a container's name resolver, type tables, functions and emptiness.
 */
package unnamed

interface ProtoContainer : Declaration {
    fun getNameResolver(): ContainerNameResolver
    fun getTypeTable(): TypeTable
    fun getFunctions(): List<FunctionProto>
    fun isEmpty(): Boolean
    fun getVersionRequirementTable(): VersionRequirementTable
}
