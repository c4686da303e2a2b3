/*
 * Loads a class by name through this loader without running its static initializers, and returns
 * null instead of throwing when no such class exists.
 */
package unnamed

public fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? = try {
    Class.forName(fqName, /*initialize =*/ false, /*classLoader =*/ this)
} catch (e: ClassNotFoundException) {
    null
}
