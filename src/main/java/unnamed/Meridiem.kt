/*
 * Two-value enum for the morning or afternoon half of a clock.
 */
package unnamed

enum class Meridiem { AM, PM }
