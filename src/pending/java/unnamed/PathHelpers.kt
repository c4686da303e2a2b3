/*
 * Child-path helpers; the unsafe variant converts its result with toSafe.
 */
package unnamed

private fun childPath(fqName: FqName, name: String): FqName =
    fqName.child(name.identifier)

private fun toSafeChildPath(fqNameUnsafe: FqNameUnsafe, name: String): FqName =
    fqNameUnsafe.child(name.identifier).toSafe()
