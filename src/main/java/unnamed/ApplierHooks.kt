/*
 * beginChanges and endChanges only forward the Applier to hook methods with empty bodies, so
 * calling them has no effect.
 */
package unnamed

import androidx.compose.runtime.Applier

object ApplierHooks {
    @JvmStatic
    fun onBeginChanges(applier: Applier<*>) {
    }

    @JvmStatic
    fun onEndChanges(applier: Applier<*>) {
    }

    @JvmStatic
    fun beginChanges(applier: Applier<*>) {
        onBeginChanges(applier)
    }

    @JvmStatic
    fun endChanges(applier: Applier<*>) {
        onEndChanges(applier)
    }
}
