/*
 * Declares a sealed subclass of FontFamily built with the argument true.
 */
package unnamed

sealed class StabilityBase : FontFamily(true)
