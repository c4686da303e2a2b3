/*
 * Opens a classpath resource as a stream with URL caching disabled. If this class has no class
 * loader, it falls back to the system loader.
 */
package unnamed

import java.io.InputStream

internal class ResourceLoader {
    fun openResource(path: String): InputStream? {
        return (ResourceLoader::class.java.classLoader ?: return ClassLoader.getSystemResourceAsStream(path))
            .getResource(path)?.openConnection()?.apply { useCaches = false }?.getInputStream()
    }
}
