/*
 * A two-valued visibility flag, Shown or Hidden, internal to this module.
 */
package unnamed

internal enum class VisibilityState {
  Shown,

  Hidden
}
