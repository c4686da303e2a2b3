/*
 * Supplies a fixed version name and code through VersionInfoBase.
 */
package unnamed

object BuildInfo : VersionInfoBase() {
    override val versionName: String
        get() = "0.5.5-rc.4"

    override val versionCode: Int
        get() = 50554
}
