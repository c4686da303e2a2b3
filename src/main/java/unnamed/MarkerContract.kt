/*
 * Declares a subtype of Contract that adds no members of its own.
 */
package unnamed

interface MarkerContract : Contract
