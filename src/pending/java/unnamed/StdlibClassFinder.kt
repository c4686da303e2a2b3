/*
 * Reads the class finder capability from a holder, falling back to NoClassFinder.
 */
package unnamed

private val classFinderKey = CapabilityKey<ClassFinder>("StdlibClassFinder")

val BuiltInsHolder.classFinder: ClassFinder
    get() = getCapability(classFinderKey) ?: NoClassFinder
