/*
 * Sealed base that pairs a fixed value with an easing that can be reassigned.
 */
package unnamed

sealed class EasedValue<T>(val value: T, var easing: Easing)
