/*
 * Generic interface extending VersionedBase; its type parameter Q adds no members here.
 */
package unnamed

interface Versioned<Q>: VersionedBase
