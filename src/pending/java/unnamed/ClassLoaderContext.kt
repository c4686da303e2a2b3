/*
 * Builds runtime components and a module resolver from a given class loader. create finds classes
 * through that loader, with a second finder over the loader that loaded Unit. It loads resources
 * through the given loader, then pairs the resulting package provider with the first finder in a
 * ModuleResolver.
 */
package unnamed

class ClassLoaderContext private constructor(val components: RuntimeComponents, val resolver: ModuleResolver) {

    fun getRootPackage(): BuiltInsHolder {
        return components.builtInsHolder()
    }

    companion object Factory {

        fun create(classLoader: ClassLoader): ClassLoaderContext {
            val storage = ClassFinder(classLoader)
            val builder = ModuleData.Companion
            val runtimeClassLoader = Unit::class.java.classLoader
            val result = builder.create(storage, ClassFinder(runtimeClassLoader), ResourceLoader(classLoader), "runtime module for $classLoader", RuntimeErrorReporter.INSTANCE, ResolverSettings.INSTANCE)

            val components = result.getModuleData().getComponents()

            val moduleDescriptor = result.getPackageProvider()
            val resolver = ModuleResolver(moduleDescriptor, storage)

            return ClassLoaderContext(components, resolver)
        }
    }
}
