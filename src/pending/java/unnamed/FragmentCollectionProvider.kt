/*
 * Answers package queries from a fixed collection of fragments by matching each fragment's
 * qualified name, and every lookup scans the whole collection.
 */
package unnamed

class FragmentCollectionProvider(private val packageFragments: Collection<PackageFragment>) :
    ItemObserver {

    /**
     * Adds matches from the constructor's collection into the caller's collection; the parameter
     * shadows the property, which is why the loop uses this.
     */
    override fun onItemsLoaded(fqName: QualifiedName, packageFragments: MutableCollection<PackageFragment>) {
        for (packageFragment in this.packageFragments) {
            if (packageFragment.fqName() == fqName) {
                packageFragments.add(packageFragment)
            }
        }
    }

    override fun canHandle(fqName: QualifiedName): Boolean =
        packageFragments.any { it.fqName() == fqName }

    @Deprecated("for usages use #packageFragments(FqName) at final point, for impl use #collectPackageFragments(FqName, MutableCollection<PackageFragmentDescriptor>)")
    override fun getPackageFragments(fqName: QualifiedName): List<PackageFragment> {
        return packageFragments
            .filter { packageFragment ->
                packageFragment.fqName() == fqName
            }
    }

    override fun getSubPackageNames(
        fqName: QualifiedName,
        nameFilter: UnaryFunction<in Request2, Boolean>
    ): Collection<QualifiedName> {
        // Only names that belong to a fragment count as direct children: for fragments a.b, a.b.c
        // and a.d.e, querying a gives just {a.b}.
        return packageFragments.asSequence()
            .map { it.fqName() }
            .filter { !it.isRoot() && it.parent() == fqName }
            .toSet()
    }
}
