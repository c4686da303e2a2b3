/*
 * Collects a provider's fragments for a package name. ItemBinder providers bind into the given
 * collection; any other provider's getPackageFragments list is appended to it.
 */
package unnamed

fun addPackageFragments(
    provider: PackageFragmentProvider,
    fqName: FqName,
    packageFragments: MutableCollection<AppComponents>
) {
    if (provider is ItemBinder)
        provider.bindItems(fqName, packageFragments)
    else
        packageFragments.addAll(provider.getPackageFragments(fqName))
}

fun PackageFragmentProvider.isPackageEmpty(fqName: FqName): Boolean =
    when (this) {
        is ItemBinder -> canBind(fqName)
        else -> packageFragments(fqName).isEmpty()
    }
fun PackageFragmentProvider.packageFragments(fqName: FqName): List<AppComponents> {
    // Fresh list each call, so callers never share the result.
    val result = ArrayList<AppComponents>()
    addPackageFragments(this, fqName, result)
    return result
}
