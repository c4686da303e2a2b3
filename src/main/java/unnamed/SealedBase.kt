/*
 * Empty sealed root with no members, so its subclasses form a closed hierarchy.
 */
package unnamed

sealed class SealedBase
