/*
 * Declares a Target subtype that adds no members of its own.
 */
package unnamed

interface ViewTarget : Target
