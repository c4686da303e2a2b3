/*
 * Resolves class requests by loading the binary class name through the given ClassLoader and
 * wrapping a found class in ReflectClass; any package is reported as an empty fragment.
 */
package unnamed

class ClassLoaderFinder(private val classLoader: ClassLoader) : ClassFinder {
    override fun findClass(request: ClassFinder.Request): ClassNode? {
        val classId = request.classId()
        val pkgName = classId.packageFqName()
        // Nested classes are separated by '$' in binary class names
        val cls = classId.relativeClassName().asString().replace('.', '$')
        // For package a.b and class Outer.Inner this gives a.b.Outer$Inner, and the root package
        // gives Outer$Inner.
        val fqName = if (pkgName.isRoot) cls else "${pkgName.asString()}.$cls"
        val loaded = classLoader.loadClassOrNull(fqName)
        return loaded?.let(::ReflectClass)
    }
    
    override fun getPackage(fqName: FqName, mustExist: Boolean): PackageNode? {
        return EmptyPackageFragment(fqName)
    }
    
    override fun getSubpackageNames(packageFqName: FqName): Set<String>? {
        return null
    }
}
