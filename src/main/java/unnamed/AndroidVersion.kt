/*
 * Reads the device SDK level once, when the file loads, and reports through isAtLeastApi34 whether
 * it is API 34 or newer.
 */
package unnamed

import android.os.Build

private val atLeastApi34: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

internal fun isAtLeastApi34(): Boolean = atLeastApi34
