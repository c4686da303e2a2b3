/*
 * Open marker class that implements VersionInfo and adds no members of its own.
 */
package unnamed

open class EmptyMarker2 : VersionInfo
