/*
 * Extends BaseVersion with a readable version name and an integer code.
 */
package unnamed

interface VersionInfo : BaseVersion {
    val versionName: String
    val versionCode: Int
}
