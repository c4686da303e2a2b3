/*
 * Declares Long color values and Float alpha levels for implementers to supply.
 */
package unnamed

internal interface ColorSpec {
    val primaryColor: Long
    val secondaryColor: Long
    val tertiaryColor: Long

    val primaryAlpha: Float
    val secondaryAlpha: Float
    val accentColor: Long
    val accentAlpha: Float
    val disabledAlpha: Float
}
