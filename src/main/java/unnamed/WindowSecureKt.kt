/*
 * Turns a SecureFlagPolicy into a Boolean for the secure flag; Inherit copies the parent's
 * setting.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

fun SecureFlagPolicy.resolveSecureFlag(isSecureFlagSetOnParent: Boolean): Boolean {
    return when (this) {
        SecureFlagPolicy.SecureOff -> false
        SecureFlagPolicy.SecureOn -> true
        SecureFlagPolicy.Inherit -> isSecureFlagSetOnParent
    }
}
