/*
 * Returns the enabled state of the instance from KnbInfoStore.getInstance().
 */
package unnamed

import android.annotation.SuppressLint

@SuppressLint("RestrictedApi")
fun isFeatureEnabled(): Boolean {
    val knbInfo = KnbInfoStore.getInstance()
    return knbInfo.isEnabled()
}
