package unnamed

/**
 * Creates the package view of a module for a package name; [DefaultImpl] is the standard implementation.
 */
interface PackageViewDescriptorFactory {

    fun createPackageViewDescriptor(module: ModuleDescriptor, fqName: FqName, storageManager: StorageManager): ProtoContainer

    companion object {
        /**
         * Key for registering or looking up a factory of this type.
         */
        val packageViewKey: ServiceKey<PackageViewDescriptorFactory> = ServiceKey<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }

    object DefaultImpl : PackageViewDescriptorFactory {
        override fun createPackageViewDescriptor(
            module: ModuleDescriptor,
            fqName: FqName,
            storageManager: StorageManager
        ): ProtoContainer {
            // Each call builds a new DataSource3; repeated calls for the same fqName return
            // separate instances.
            return DataSource3(module, fqName, storageManager)
        }
    }
}
