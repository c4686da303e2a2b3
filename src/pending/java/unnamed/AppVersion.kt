/*
 * Singleton supplying fixed version code and name through EmptyMarker2's overridable properties.
 */
package unnamed

object AppVersion : EmptyMarker2() {
    override val versionCode = 0x0000C57A
    override val versionName = "0.5.5-rc.4"
}
