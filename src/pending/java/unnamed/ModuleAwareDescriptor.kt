/*
 * Descriptor contract for a package: its name, scope, fragments, owning module and emptiness.
 */
package unnamed

internal interface ModuleAwareDescriptor : Descriptor {
    val fqName: FqName
    val memberScope: MemberScope
    val fragments: List<PackageFragmentDescriptor>

    val module: BuiltInsHolder

    val isEmpty: Boolean
}
