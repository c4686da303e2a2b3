/*
 * An empty internal singleton object that declares no members.
 */
package unnamed

internal object Defaults
