/*
 * Declares a type with no members of its own beyond those inherited from ActionBase.
 */
package unnamed

interface CallableMarker : ActionBase
