package unnamed

import kotlin.jvm.JvmStatic

/** Provides a fixed version number. */
internal object VersionProvider {
    /**
     * A new instance of version 2.0.21 on every access.
     */
    @JvmStatic
    @Suppress("unused")
    val version: VersionNumber
        get() = VersionNumber(2, 0, 21)
}
