/*
 * Keeps one nullable Android Context in a process-wide singleton.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object OptionalContextHolder {
    var context: Context? = null
}
