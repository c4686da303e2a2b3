/*
 * Both ViewHost lookups return null unconditionally; callers must handle absence.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AbstractComposeView

fun ViewHost.findView(): View? {
    return null
}

fun ViewHost.findComposeView(): AbstractComposeView? {
    return null
}
