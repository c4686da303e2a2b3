/*
 * Looks up Kotlin classes by loading them through a given ClassLoader and wrapping them with
 * ReflectKotlinClass; both class-id lookups first convert the id to a path with ClassIdMapper.
 */
package unnamed

import java.io.InputStream

class KotlinClassLoaderFinder(private val classLoader: ClassLoader) : KotlinClassLookup {
    private val resourceLoader: ResourceLoader = ResourceLoader()

    /**
     * Null when loadClassOrNull finds nothing or the factory returns null; otherwise the class is
     * wrapped as a ClassResult.
     */
    private fun loadClassByName(name: String): KotlinClassLookup.LookupResult? {
        return loadClassOrNull(classLoader, name)?.let(ReflectKotlinClass.Factory::create)
            ?.let { KotlinClassLookup.LookupResult.ClassResult(it) }
    }

    override fun findPackageStream(packageFqName: FqName): InputStream? {
        // Only packages under the annotations package get a resource stream; every other package
        // gives null.
        return if (!packageFqName.startsWith(FqNames.ANNOTATIONS_PACKAGE)) null else
            resourceLoader.openResource(JvmPackagePath.toPath(packageFqName))
    }


    override fun findKotlinClassByJava(
        classId: RawEvent,
        jvmMetadataVersion: JvmMetadataVersion,
    ): KotlinClassLookup.LookupResult? {
        return loadClassByName(ClassIdMapper.toPath(classId))
    }

    override fun findKotlinClass(
        classId: ClassId,
        jvmMetadataVersion: JvmMetadataVersion,
    ): KotlinClassLookup.LookupResult? {
        // Returns null when no Kotlin class is found for the class id.
        return loadClassByName(ClassIdMapper.toPath(classId))
    }
}
