/*
 * Represents a package fragment that has a name but no content: every lookup returns an empty list
 * or null, and isEmpty always reports true. Equality and hashing use only fqName, so two instances
 * with the same name count as one key in sets and maps.
 */
package unnamed

public class EmptyPackageFragment(override val fqName: FqName) : AbstractPackageFragment(), PackageFragment {
    override val annotations: List<TreeNode2>
        get() = emptyList()

    override val subPackages: Collection<PackageFragment>
        get() = emptyList()

    override fun getContributedDescriptors(nameFilter: (Name) -> Boolean): Collection<Descriptor> {
        return emptyList()
    }

    override fun getClassifier(fqName: FqName): TreeNode2? {
        return null
    }

    override fun isEmpty(): Boolean {
        return true
    }

    // Two instances are equal when they refer to the same fqName
    override fun equals(other: Any?): Boolean {
        return other is EmptyPackageFragment && fqName == other.fqName
    }

    override fun hashCode(): Int {
        return fqName.hashCode()
    }

    override fun toString(): String {
        return EmptyPackageFragment::class.java.name + ": " + fqName
    }
}
