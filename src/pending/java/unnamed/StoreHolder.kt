/*
 * Provides a Store to compositions, defaulting to a new Store instance.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val store: ProvidableCompositionLocal<Store> = staticCompositionLocalOf { Store() }
