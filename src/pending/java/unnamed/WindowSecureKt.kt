package unnamed

/**
 * Only Inherit looks at the parent's flag; the other modes ignore it.
 */
fun WindowSecureMode.resolveSecureFlag(isSecureFlagSetOnParent: Boolean): Boolean {
    return when (this) {
        WindowSecureMode.SecureOff -> false
        WindowSecureMode.SecureOn -> true
        WindowSecureMode.Inherit -> isSecureFlagSetOnParent
    }
}
