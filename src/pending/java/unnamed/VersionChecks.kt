/*
 * Version gate for 1.4 and later: 1.3 fails, while 1.4 and 2.0 pass, by either method.
 */
package unnamed

object VersionChecks {
    fun isVersionSupported(version: AppVersion): Boolean {
        return (version.major == 1 && version.minor >= 4) || version.major > 1
    }

    fun meetsMinimumVersion(version: AppVersion): Boolean {
        return isVersionSupported(version)
    }
}
