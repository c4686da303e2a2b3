/*
 * Forwards class resolution to `resolver`, which must be assigned before the first call.
 */
package unnamed

class JavaClassResolver : DescriptorResolver {
    lateinit var resolver: Resolver

    override fun resolveClass(javaClass: JavaClass): ContextInfo? {
        return resolver.resolveClass(javaClass)
    }
}
