/*
 * Supplies Java package fragments on demand. Each request looks up the package with
 * JavaPackageFinder, then reuses or creates its fragment in the package cache held by the resolver
 * context. Every public lookup goes through getOrCreatePackageFragment, so an unknown package adds
 * nothing, yields an empty list or gives no subpackages.
 */
package unnamed

class LazyPackageFragmentProvider(components: ComponentsType) : ItemObserver {
    /**
     * The given components are wrapped with the default config.
     */
    private val components: LoadRequest = LoadRequest(
        components,
        ConfigStore.Default,
        singleOf(null)
    )
    private val packageCache = this.components.javaResolverContext.packageCache

    override fun onItemsLoaded(fqName: FqName, packageFragments: MutableCollection<PackageFragmentBase>) {
        addIfNotNull(
            packageFragments,
            getOrCreatePackageFragment(fqName)
        )
    }

    override fun canHandle(fqName: FqName): Boolean =
        JavaPackageFinder.findPackage(components.context.finder, fqName) != null

    @Deprecated("for usages use #packageFragments(FqName) at final point, for impl use #collectPackageFragments(FqName, MutableCollection<PackageFragmentDescriptor>)")
    override fun getPackageFragments(fqName: FqName): List<PackageFragment> = listOfNotNull(
        getOrCreatePackageFragment(fqName)
    )

    override fun getSubPackageFqNames(fqName: FqName, nameFilter: (ShortName) -> Boolean): List<FqName> =
        getOrCreatePackageFragment(fqName)?.getSubPackageFqNames() ?: emptyList()

    private fun getOrCreatePackageFragment(fqName: FqName): PackageFragment? {
        // The finder runs before the cache is checked, so a package it cannot find is never
        // cached.
        val jaavaPackage = JavaPackageFinder.findPackage(components.context.finder, fqName) ?: return null
        return packageCache.getOrPut(fqName) {
            PackageFragment(components, jaavaPackage)
        }
    }

    override fun toString() = "LazyJavaPackageFragmentProvider of module ${components.context.module}"
}
