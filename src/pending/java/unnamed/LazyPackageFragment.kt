/*
 * Abstract package fragment that leaves its member scope and descriptor collection to subclasses.
 */
package unnamed

abstract class LazyPackageFragment(
    fqName: FqName,
    private val storageManager: ConcurrentCacheFactory,
    module: BuiltInsHolder,
) : PackageFragmentBase(module, fqName) {

    open fun containsClassifierName(name: Request2): Boolean {
        // False when the scope is not a ServiceLocator or its names are null.
        return (getScope() as? ServiceLocator)?.classifierNames?.contains(name) == true
    }

    abstract fun getMemberScope(): LazyMemberScope

    abstract fun collectFromScope(collector: DescriptorCollector)
}
