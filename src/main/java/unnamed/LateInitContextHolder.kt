/*
 * Holds the app Context globally; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context

object LateInitContextHolder {
    lateinit var appContext: Context
}
