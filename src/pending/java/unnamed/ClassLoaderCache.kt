/*
 * Caches one ModuleData per class loader through weak references, so cached data can be collected
 * while its key stays in the map. A lookup tries the cache first and drops a cleared entry. On a
 * miss it builds new data and races other threads to publish it with putIfAbsent.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

private val classLoaderCache: ConcurrentMap<ClassLoaderKey, WeakReference<ModuleData>> =
    ConcurrentHashMap()

fun Class<*>.getModuleData(): ModuleData {
    val classLoader =
        ClassLoaderUtils.safeClassLoader(this)
    val key =
        ClassLoaderKey(classLoader)
    classLoaderCache[key]?.let { reference ->
        reference.get()?.let {
            return it
        }
        // Two-argument remove deletes the entry only if it still holds this cleared reference, so
        // a fresher entry stored by another thread survives.
        classLoaderCache.remove(key, reference)
    }
    val newData = ModuleData.create(classLoader)
    try {
        while (true) {
            // putIfAbsent returns null when this thread's entry was stored, so the new data is
            // returned.
            val prevReference =
                classLoaderCache.putIfAbsent(key, WeakReference(newData)) ?: return newData
            val prevValue = prevReference.get()
            if (prevValue != null) {
                return prevValue
            }
            // the cached data was collected; drop the stale entry and retry
            classLoaderCache.remove(key, prevReference)
        }
    } finally {
        // Runs on every exit, including the returns inside the loop.
        key.setLoader(null)
    }
}
