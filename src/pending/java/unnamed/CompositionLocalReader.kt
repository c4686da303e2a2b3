/*
 * Reads the value stored for a composition local key from a persistent composition local map.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.read

fun readLocal(localMap: PersistentCompositionLocalMap, key: CompositionLocal<*>): Any? {
    return localMap.read(key)
}
